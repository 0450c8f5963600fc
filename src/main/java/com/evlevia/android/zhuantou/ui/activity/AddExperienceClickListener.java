/*
 * Opens the experience editor for a result with request code 0. Before that it sets the shared
 * ResumeManager's current index to 0 and its loaded flag to true. Afterwards it stores the
 * introduction text under the activity's phone.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.repository.ResumeManager;

class AddExperienceClickListener implements View.OnClickListener {
    final RegisterZhuantouExperienceActivity activity;

    AddExperienceClickListener(RegisterZhuantouExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        ResumeManager.getInstance().setCurrentIndex(0);
        ResumeManager.getInstance().setLoaded(true);
        intent.setClass(activity.context, InputExperienceEditActivity.class);
        activity.startActivityForResult(intent, 0);
        // startActivityForResult returns at once, so the introduction text is saved even though
        // this step comes after the editor launch.
        if (activity.introEt.getText().toString() != null) {
            PreferenceStore.setInfo(activity.phone, activity.introEt.getText().toString());
        }
    }
}
