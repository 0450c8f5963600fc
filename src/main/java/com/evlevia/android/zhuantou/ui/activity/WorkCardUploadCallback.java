/*
 * Receives the work-card upload result. Success posts PROFILE_SUCC on the default EventBus from
 * the calling thread. Failure runs a ShowErrorRunnable on the activity's UI thread.
 */
package com.evlevia.android.zhuantou.ui.activity;

import de.greenrobot.event.EventBus;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.event.ProfileEvent;

class WorkCardUploadCallback implements ItemListener {
    final AuthStatusActivity activity;

    WorkCardUploadCallback(AuthStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAdded(int type, Object value) {
        // Success passes PROFILE_SUCC on without runOnUiThread. Only failure is moved to the UI
        // thread.
        EventBus.getDefault().post(ProfileEvent.PROFILE_SUCC);
    }

    @Override
    public void onItemRemoved(int type, Object value) {
        // The runnable gets this callback and the failure value. The type argument is ignored in
        // both branches.
        this.activity.runOnUiThread(new ShowErrorRunnable(this, value));
    }
}
