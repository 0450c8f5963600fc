/*
 * Receives the have-meet list result and moves its handling to the UI thread. On success it stores
 * the FollowListEntity on the activity before posting HaveMeetSuccessRunnable, which reads it from
 * there; on failure it posts HaveMeetFailRunnable.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.FollowListEntity;

final class HaveMeetResultCallback implements ItemListener {
    
    HaveMeetResultCallback(HaveMeetActivity haveMeetActivity) {
        activity = haveMeetActivity;
    }

    @Override
    public final void onItemAdded(int i, Object obj) {
        activity.appointmentListData = (FollowListEntity)obj;
        activity.runOnUiThread(new HaveMeetSuccessRunnable(this));
    }

    @Override
    public final void onItemRemoved(int i, Object obj) {
        activity.runOnUiThread(new HaveMeetFailRunnable(this));
    }

    final HaveMeetActivity activity;
}
