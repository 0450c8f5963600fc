/*
 * Receives messages sent to the static SearchTagPopup.messageHandler. Only what == 1001 marks the
 * done button selected and sets confirmReady, which lets SearchConfirmClickListener start a
 * search; other codes return early.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.os.Handler;
import android.os.Message;

final class ConfirmHandler extends Handler {
    final SearchTagPopup owner;

    ConfirmHandler(SearchTagPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default: {
                return;
            }
            case 1001: 
        }
        owner.doneTextView.setSelected(true);
        owner.confirmReady = true;
    }
}
