/*
 * Push receiver that checks the tag of the first message in each batch and, for tag "1", posts
 * order-list and order-info refresh events. It registers itself on EventBus when started and
 * unregisters on destroy.
 */
package com.evlevia.android.zhuantou.service;

import android.content.Intent;

import de.greenrobot.event.EventBus;

import com.tencent.wns.client.a.PushMessage;
import com.tencent.wns.ipc.AbstractPushService;
import com.evlevia.android.zhuantou.event.OrderEvent;
import com.evlevia.android.zhuantou.log.LogFileWriter;

public class WNSPushService extends AbstractPushService {
    @Override
    public final boolean onPush(PushMessage[] messages) {
        // Only messages[0] is inspected; later messages in the same batch are not read.
        if (messages == null || messages.length <= 0) {
            LogFileWriter.init();
        } else {
            StringBuilder sb = new StringBuilder("tag:");
            sb.append(messages[0].getTag());
            LogFileWriter.init();
            // Tag "1" means the order data changed on the server.
            if (messages[0].getTag() != null) {
                if (messages[0].getTag().equals("1")) {
                    EventBus.getDefault().post(OrderEvent.ORDER_LIST_REFRESH);
                    EventBus.getDefault().post(OrderEvent.ORDER_INFO_REFRESH);
                }
            }
        }
        // Returns true for every batch, including null or empty ones.
        return true;
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Empty, but it gives the service an onEvent method, which EventBus requires of any registered
     * subscriber.
     */
    public void onEventMainThread(OrderEvent event) {

    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // register(this) is called only when isRegistered(this) returns false.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register((Object) this);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
