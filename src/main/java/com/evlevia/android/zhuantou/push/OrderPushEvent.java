/*
 * Mutable event whose type and order are both null until set. ChatStateManager posts REFRESH
 * without an order, so subscribers must check the order before using it.
 */
package com.evlevia.android.zhuantou.push;

import com.evlevia.android.zhuantou.model.entity.MeetOrder;

/**
 * A change of the order list from chat: an order to move up (UPDATE), a redraw (REFRESH), or a
 * conversation read (UNREAD_CLEARED).
 */
public final class OrderPushEvent {

    public enum Action {
        UPDATE, REFRESH, UNREAD_CLEARED
    }

    private Action type;

    private MeetOrder order;

    public final Action getType() {
        return type;
    }

    public final void setType(Action type) {
        this.type = type;
    }

    public final MeetOrder getOrder() {
        return order;
    }

    public final void setOrder(MeetOrder order) {
        this.order = order;
    }
}
