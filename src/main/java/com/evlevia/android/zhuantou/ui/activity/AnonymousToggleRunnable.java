/*
 * Applies a successful anonymity change on the UI thread. It shows activity.anonymousFlag on the
 * popup icon, stores the flag on the UserManager user, flips it for the next toggle and posts
 * PROFILE_REFRESH so subscribers reload.
 */
package com.evlevia.android.zhuantou.ui.activity;

import de.greenrobot.event.EventBus;

import com.evlevia.android.zhuantou.event.ProfileEvent;
import com.evlevia.android.zhuantou.repository.UserManager;

class AnonymousToggleRunnable implements Runnable {


    final AnonymousToggleCallback outer;

    AnonymousToggleRunnable(AnonymousToggleCallback anonymousToggleCallback) {
        this.outer = anonymousToggleCallback;
    }

    public final void run() {
        boolean z = true;
        this.outer.dialog.anonymousIcon.setSelected(this.outer.activity.anonymousFlag == 1);
        UserManager.getInstance().getUser().setIsAnonymous(this.outer.activity.anonymousFlag);
        ProfileEnterpriserDetailActivity profileEnterpriserDetailActivity = this.outer.activity;
        // Example: flag 1 selects the icon and stores 1; reading back 1 sets anonymousFlag to 0.
        // Any other value read back sets it to 1.
        if (UserManager.getInstance().getUser().getIsAnonymous() == 1) {
            z = false;
        }
        profileEnterpriserDetailActivity.anonymousFlag = z ? 1 : 0;
        EventBus.getDefault().post(ProfileEvent.PROFILE_REFRESH);
    }
}
