/*
 * Button handler for the consult dialog shown when auth_status is 2. A click just closes the
 * activity's dialog.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

class ConsultRejectedListener implements View.OnClickListener {

    final ConsultClickListener outer;

    ConsultRejectedListener(ConsultClickListener consultClickListener) {
        this.outer = consultClickListener;
    }

    public final void onClick(View view) {
        this.outer.activity.dismissDialog();
    }
}
