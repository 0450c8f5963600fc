/*
 * Click listener tied to the education screen whose onClick has an empty body, so a click on its
 * view leads to no action.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class EducationNoopClickListener implements View.OnClickListener {
    final RegisterZhuantouEducationActivity parent;

    EducationNoopClickListener(RegisterZhuantouEducationActivity activity) {
        parent = activity;
    }

    @Override
    public void onClick(View v) {
        // noop
    }
}
