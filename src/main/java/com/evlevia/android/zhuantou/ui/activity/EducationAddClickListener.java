/*
 * Starts adding a new education entry by priming ResumeManager and opening the shared experience
 * edit screen expecting a result.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.repository.ResumeManager;

/**
 * 添加按钮监听器
 */
final class EducationAddClickListener implements View.OnClickListener {

    final RegisterZhuantouEducationActivity parent;

    EducationAddClickListener(RegisterZhuantouEducationActivity activity) {
        parent = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Index and request code are both 1 here, against 0 for both in the career add button.
        ResumeManager.getInstance().setCurrentIndex(1);
        ResumeManager.getInstance().setLoaded(true);
        intent.setClass(parent.context, InputExperienceEditActivity.class);
        parent.startActivityForResult(intent, 1);
    }
}
