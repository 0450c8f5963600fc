/*
 * Opens the experience editor for a result with request code 1. First it sets ResumeManager's
 * current index to 1 and its loaded flag to true, then it saves the introduction text under the
 * activity's phone.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.repository.ResumeManager;

class EditExperienceClickListener implements View.OnClickListener {
    final RegisterZhuantouExperienceActivity activity;

    EditExperienceClickListener(RegisterZhuantouExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Index 1 and request code 1 are what set this apart from AddExperienceClickListener,
        // which uses 0 for both; the remaining steps match it.
        ResumeManager.getInstance().setCurrentIndex(1);
        ResumeManager.getInstance().setLoaded(true);
        intent.setClass(activity.context, InputExperienceEditActivity.class);
        activity.startActivityForResult(intent, 1);
        if (activity.introEt.getText().toString() != null) {
            PreferenceStore.setInfo(activity.phone, activity.introEt.getText().toString());
        }
    }
}
