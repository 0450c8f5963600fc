/*
 * Completes a successful experience save on the UI thread. It hides loading, toasts the result
 * string, persists resumes through ResumeManager, asks the profile page to refresh, and closes the
 * screen.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.constant.Constants;
import com.evlevia.android.zhuantou.event.ProfileEvent;
import com.evlevia.android.zhuantou.repository.ResumeManager;

import de.greenrobot.event.EventBus;
import com.c.a.b_2;

final class ExperienceSaveSuccessRunnable implements Runnable {
    final ExperienceSaveCallback parent;

    final Object result;

    ExperienceSaveSuccessRunnable(ExperienceSaveCallback l, Object r) {
        parent = l;
        result = r;
    }

    @Override
    public void run() {
        parent.parent.dismissLoading();
        parent.parent.showToast(parent.parent.context,
                (String) result);
        // Resumes are saved before the refresh event is posted, so anything that reacts to the
        // event runs after the save call has returned.
        ResumeManager.getInstance().saveResumes();
        // 改变Profile页面的内容。
        EventBus.getDefault().post(ProfileEvent.PROFILE_REFRESH);
        parent.parent.finish();
        // 发布保存录入体验事件。
        b_2.a(parent.parent.context,
                Constants.EVENT_EXPERIENCE_SAVE);
    }
}
