/*
 * Runs on the UI thread after the base info is saved. It closes the loading and asks for the
 * profile to be reloaded. Opened from settings, it copies the form into the cached user and
 * closes; otherwise it moves on in registration. It reads the activity's fields through the parent
 * callback when it runs, so the cached user gets what the form shows when the answer arrives, not
 * a copy taken when saving began.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.event.ProfileEvent;
import com.evlevia.android.zhuantou.repository.UserManager;

import de.greenrobot.event.EventBus;

final class BaseInfoSaveSuccessRunnable implements Runnable {
    /**
     * The callback's payload. It is read only on the settings path, where it is cast to String for
     * the toast.
     */
    final Object object;
    final BaseInfoSaveCallback parent;

    BaseInfoSaveSuccessRunnable(BaseInfoSaveCallback parent, Object object) {
        this.parent = parent;
        this.object = object;
    }

    @Override
    public final void run() {
        parent.activity.dismissLoading();
        // Posted on both paths. MainActivity answers PROFILE_GET by reloading the profile.
        EventBus.getDefault().post(ProfileEvent.PROFILE_GET);

        // From settings, object must be a String, or the cast throws. The cached user is updated
        // from the form before PROFILE_REFRESH is passed on.
        if (parent.activity.fromSettings) {
            parent.activity.showToast(parent.activity.context, (String) object);
            UserManager.getInstance().getUser().setUserName(parent.activity.nameEdit.getText().toString().trim());
            // Only key "0" of selectedYears is read. If that key is missing, null is stored.
            UserManager.getInstance().getUser().setYearEntity(parent.activity.selectedYears.get("0"));
            UserManager.getInstance().getUser().setCurCompanyInfo(parent.activity.currentCompany);
            UserManager.getInstance().getUser().setAvatar(parent.activity.avatarUrl);
            // Posted only after all four setters have run, so a subscriber that reads the cached
            // user sees the new values.
            EventBus.getDefault().post(ProfileEvent.PROFILE_REFRESH);
            parent.activity.finish();
        } else {
            // Outside settings, register type 1 returns to login. Any other type continues to
            // RegisterZhuantouAbilityActivity.
            if (UserManager.getInstance().getUser().getRegisterType() == 1) {
                parent.activity.showToast(parent.activity.context, R.string.register_success_detail);

                Intent intent = new Intent();
                intent.setClass(parent.activity.context, LoginActivity.class);
                parent.activity.startActivity(intent);
                // finish follows startActivity, so Back from the login screen does not return to
                // this form.
                parent.activity.finish();

            } else {
                parent.activity.showToast(parent.activity.context, R.string.register_success_detail);
                Intent intent = new Intent();
                intent.setClass(parent.activity, RegisterZhuantouAbilityActivity.class);
                parent.activity.startActivity(intent);
                parent.activity.finish();
            }
            parent.activity.dismissLoading();
        }
    }
}
