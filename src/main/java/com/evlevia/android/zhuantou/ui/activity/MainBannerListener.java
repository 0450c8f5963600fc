/*
 * Receives banner data for the main screen, stores it on the activity and posts a BANNER_UPDATE
 * ActionEvent carrying it over EventBus so subscribers can refresh; the removal callback does
 * nothing.
 */
package com.evlevia.android.zhuantou.ui.activity;

import de.greenrobot.event.EventBus;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.event.ActionEvent;
import com.evlevia.android.zhuantou.model.entity.BannerEntity;

final class MainBannerListener implements ItemListener {

    final MainActivity activity;

    MainBannerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int statusCode, Object result) {
        // The cast expects a BannerEntity; another type throws ClassCastException, while null
        // passes and is posted as is.
        activity.banner = (BannerEntity) result;
        ActionEvent event = new ActionEvent(ActionEvent.BannerEventType.BANNER_UPDATE);
        event.setBanner(activity.banner);
        EventBus.getDefault().post(event);
    }

    @Override
    public final void onItemRemoved(int statusCode, Object result) {

    }

}
