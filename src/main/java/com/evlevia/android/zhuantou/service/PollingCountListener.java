/*
 * Receives the common-count result from the fetch started by the polling thread and republishes it
 * on the default EventBus as a CountHolder.
 */
package com.evlevia.android.zhuantou.service;

import de.greenrobot.event.EventBus;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.event.CountHolder;
import com.evlevia.android.zhuantou.model.entity.CommonCountEntity;

final class PollingCountListener implements ItemListener {

    @Override
    public final void onItemAdded(int i, Object object) {
        CountHolder countHolder = new CountHolder(CountHolder.CountType.TYPE_DOUBLE);
        // The item must be a CommonCountEntity or this cast throws ClassCastException. It is then
        // posted as a TYPE_DOUBLE holder.
        countHolder.setEntity((CommonCountEntity) object);
        EventBus.getDefault().post(countHolder);
    }

    @Override
    public final void onItemRemoved(int i, Object object) {

    }

    final PollingService.PollingThread pollingThread;

    PollingCountListener(PollingService.PollingThread pollingThread) {
        this.pollingThread = pollingThread;
    }
}
