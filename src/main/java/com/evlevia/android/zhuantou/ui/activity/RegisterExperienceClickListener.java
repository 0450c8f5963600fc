package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.repository.ProfileManager;

class RegisterExperienceClickListener implements View.OnClickListener {
    final RegisterZhuantouExperienceActivity activity;

    RegisterExperienceClickListener(RegisterZhuantouExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Registration goes on only when the profile manager is idle; while it is busy (one edits
        // one's own profile) the resume is saved with the introduction and skills kept.
        if (ProfileManager.getInstance().isBusy()) {
            activity.submitResumeWithIntroduction();
        } else {
            activity.submitResume();
        }
    }
}
