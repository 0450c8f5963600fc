/*
 * Dismisses the dialog of RegisterToZhuantouActivity and does nothing else, so the screen itself
 * stays open.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class RegisterToZhuantouBackClickListener implements View.OnClickListener {
    final RegisterToZhuantouActivity parent;

    RegisterToZhuantouBackClickListener(RegisterToZhuantouActivity activity) {
        parent = activity;
    }

    @Override
    public void onClick(View view) {
        parent.dismissDialog();
    }
}
