/*
 * Click listener that dismisses the CommonDialog it was built with.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.View;

final class PopupDismissListener implements View.OnClickListener {
    final CommonDialog dialog;

    PopupDismissListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
