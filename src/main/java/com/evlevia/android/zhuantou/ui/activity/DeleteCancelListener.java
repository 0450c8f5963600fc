/*
 * Cancel-button handler for a delete prompt that closes the dialog on the activity reached through
 * its TagDeleteChoiceListener, changing no data.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class DeleteCancelListener implements View.OnClickListener {

    final TagDeleteChoiceListener owner;

    DeleteCancelListener(TagDeleteChoiceListener activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View v) {
        owner.owner.dismissDialog();
    }
}
