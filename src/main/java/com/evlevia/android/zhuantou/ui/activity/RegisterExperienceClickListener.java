package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

class RegisterExperienceClickListener implements View.OnClickListener {
    final RegisterZhuantouExperienceActivity activity;

    RegisterExperienceClickListener(RegisterZhuantouExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both paths save the resume with the introduction and the skills kept; the submit goes on
        // to the identity check on the registration path (the profile manager idle) and closes the
        // screen while it is busy (one edits one's own profile).
        activity.submitResumeWithIntroduction();
    }
}
