/*
 * Confirm-button handler for the anonymity dialog that AnonymousMenuListener opens. It closes that
 * dialog first, then calls updateAnonymous with the menu's activity and popup.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

class AnonymousConfirmListener implements View.OnClickListener {

    final AnonymousMenuListener listener;

    AnonymousConfirmListener(AnonymousMenuListener anonymousMenuListener) {
        this.listener = anonymousMenuListener;
    }

    public final void onClick(View view) {
        this.listener.activity.dismissDialog();
        ProfileEnterpriserDetailActivity.updateAnonymous(this.listener.activity, this.listener.dialog);
    }
}
