/*
 * Holds the IM chat state as a process-wide singleton and turns every received IM message into an
 * order-list REFRESH posted on the default EventBus. init must run before getInstance, which
 * returns null until then. Calling init again replaces the instance, and the active order, chat
 * key and background flag are lost. This class does not register itself with the IM client.
 */
package com.evlevia.android.zhuantou.push;

import android.content.Context;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * The IM chat state: the open order chat, whether it is in the background, and the IM listener that
 * redraws the order list when a chat message arrives.
 */
public final class ChatStateManager implements RongIMClient.OnReceiveMessageListener,
        RongIMClient.ConnectionStatusListener {

    private static ChatStateManager instance;

    private String activeOrderId;

    private String activeChatKey;

    private boolean inBackground;

    public static void init(Context context) {
        instance = new ChatStateManager();
    }

    public static ChatStateManager getInstance() {
        return instance;
    }

    public final void setActiveOrderId(String orderId) {
        activeOrderId = orderId;
    }

    public final void setActiveChatKey(String chatKey) {
        activeChatKey = chatKey;
    }

    public final void setInBackground(boolean background) {
        inBackground = background;
    }

    @Override
    public final boolean onReceived(Message message, int left) {
        // A new event is created for each message, so a burst of messages posts one REFRESH per
        // message. The order is left null.
        OrderPushEvent event = new OrderPushEvent();
        event.setType(OrderPushEvent.Action.REFRESH);
        EventBus.getDefault().post(event);
        // Returns false for every message, whatever the value of left.
        return false;
    }

    @Override
    public final void onChanged(RongIMClient.ConnectionStatus status) {
    }
}
