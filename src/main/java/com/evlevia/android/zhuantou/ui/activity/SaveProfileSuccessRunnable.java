package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.event.ProfileEvent;
import com.evlevia.android.zhuantou.repository.ResumeManager;

import de.greenrobot.event.EventBus;

/**
 * A {@link java.lang.Runnable} to be used when modifying user profile has
 * succeeded
 */
final class SaveProfileSuccessRunnable implements Runnable {
    final RegisterDetailCallback holder;

    SaveProfileSuccessRunnable(RegisterDetailCallback holder) {
        this.holder = holder;
    }

    /**
     * Runs on the UI thread after a save. Loading is always dismissed first, then the path depends
     * on the current resume step index.
     */
    @Override
    public final void run() {
        holder.owner.dismissLoading();
        int currentIndex = ResumeManager.getInstance().getCurrentIndex();

        // Indices 0 and 1 close this screen after passing PROFILE_GET to EventBus.post. Any other
        // index, negatives included, opens the experience page instead.
        if (currentIndex == 0 || currentIndex == 1) {
            holder.owner.showToast(holder.owner.context, "保存成功，下一步");
            EventBus.getDefault().post(ProfileEvent.PROFILE_GET);
            holder.owner.finish();
        } else {
            holder.owner.showExperiencePage();
        }
    }
}
