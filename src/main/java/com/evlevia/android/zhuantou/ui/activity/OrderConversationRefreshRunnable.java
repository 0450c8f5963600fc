/*
 * UI-thread step after a failed conversation data request: hides the loading indicator and shows
 * the result object, cast to String, as a toast.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class OrderConversationRefreshRunnable implements Runnable {

    final OrderConversationDataListener listener;
    final Object data;

    OrderConversationRefreshRunnable(OrderConversationDataListener listener, Object data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public final void run() {
        listener.activity.dismissLoading();
        listener.activity.showToast(listener.activity.context, (String) data);
    }

}
