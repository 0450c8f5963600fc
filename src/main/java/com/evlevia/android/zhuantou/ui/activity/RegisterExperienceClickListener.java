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
        // Registration starts only when the profile manager is idle; a tap while it is busy just
        // shows a tip.
        if (ProfileManager.getInstance().isBusy()) {
            activity.showBusyTip();
        } else {
            activity.submitResume();
        }
    }
}
