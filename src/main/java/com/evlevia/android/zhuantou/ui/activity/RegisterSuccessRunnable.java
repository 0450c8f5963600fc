package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.event.ProfileEvent;
import com.evlevia.android.zhuantou.repository.UserManager;

import de.greenrobot.event.EventBus;

/**
 * UI-thread step after a successful registration. It hides the loading indicator, then branches on
 * the current user's register type to either close the screen or move on to the next registration
 * step.
 */
final class RegisterSuccessRunnable implements Runnable {
    final RegisterCallback parent;

    RegisterSuccessRunnable(RegisterCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // getUser must return a non-null user here, or getRegisterType fails.
        parent.activity.dismissLoading();
        // Register type 1 only closes this screen. Other types continue to
        // RegisterZhuantouAbilityActivity. Both paths pass PROFILE_GET to EventBus.post before
        // finishing.
        if (UserManager.getInstance().getUser().getRegisterType() == 1) {
            // The toast text on this path is an empty string.
            parent.activity.showToast(parent.activity.context, "");
            EventBus.getDefault().post(ProfileEvent.PROFILE_GET);
            parent.activity.finish();
        } else {
            parent.activity.showToast(parent.activity.context, R.string.register_success_detail);
            EventBus.getDefault().post(ProfileEvent.PROFILE_GET);
            Intent intent = new Intent();
            intent.setClass(parent.activity, RegisterZhuantouAbilityActivity.class);
            // The next activity is started before finish, so it launches from this screen.
            parent.activity.startActivity(intent);
            parent.activity.finish();
        }
    }
}
