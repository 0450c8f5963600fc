/*
 * Opens the education screen from the career screen with an explicit intent. Plain startActivity
 * is used, so no result comes back and the career screen stays beneath it.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 编辑教育背景按钮监听器
 */
final class CareerEducationClickListener implements View.OnClickListener {
    final RegisterZhuantouCareerActivity parent;

    CareerEducationClickListener(RegisterZhuantouCareerActivity activity) {
        parent = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(parent.context,
                RegisterZhuantouEducationActivity.class);
        parent.startActivity(intent);
    }
}
