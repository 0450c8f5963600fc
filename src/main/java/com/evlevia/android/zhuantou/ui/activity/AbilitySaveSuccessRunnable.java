/*
 * Runs on the UI thread after a successful ability save. It hides the loading indicator, shows the
 * result as a toast, asks the profile page to refresh, then closes the screen.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.event.ProfileEvent;

import de.greenrobot.event.EventBus;

final class AbilitySaveSuccessRunnable implements Runnable {
    final AbilitySaveCallback parent;

    final Object result;

    AbilitySaveSuccessRunnable(AbilitySaveCallback l, Object r) {
        parent = l;
        result = r;
    }

    @Override
    public void run() {
        parent.activity.dismissLoading();
        // The result must be a String; any other type makes the cast throw before the refresh
        // event is posted.
        parent.activity.showToast(parent.activity.context,
                (String) result);
        // 改变Profile页面的内容。
        EventBus.getDefault().post(ProfileEvent.PROFILE_REFRESH);
        parent.activity.finish();
    }
}
