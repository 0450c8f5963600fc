/*
 * Starts adding a new experience entry: it primes the shared ResumeManager singleton, then opens
 * the edit screen expecting a result.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.repository.ResumeManager;

/**
 * 添加经历按钮监听器
 */
final class CareerExperienceAddClickListener implements View.OnClickListener {
    final RegisterZhuantouCareerActivity parent;

    CareerExperienceAddClickListener(RegisterZhuantouCareerActivity activity) {
        parent = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Both the index passed to setCurrentIndex and the request code are 0 here; the education
        // add button uses 1 for both.
        ResumeManager.getInstance().setCurrentIndex(0);
        ResumeManager.getInstance().setLoaded(true);
        intent.setClass(parent.context, InputExperienceEditActivity.class);
        parent.startActivityForResult(intent, 0);
    }
}
