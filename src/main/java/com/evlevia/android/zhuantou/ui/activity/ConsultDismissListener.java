/*
 * Button handler for the consult dialog shown when auth_status is 0. A click just closes the
 * activity's dialog.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

class ConsultDismissListener implements View.OnClickListener {

    final ConsultClickListener outer;

    ConsultDismissListener(ConsultClickListener consultClickListener) {
        this.outer = consultClickListener;
    }

    public final void onClick(View view) {
        this.outer.activity.dismissDialog();
    }
}
