/*
 * On the UI thread, adds the order id to the intent that OrderFetchCallback prepared and starts
 * the screen it chose.
 */
package com.evlevia.android.zhuantou.thirdparty;

import android.content.Intent;

final class OrderLaunchRunnable implements Runnable {

	OrderLaunchRunnable(OrderFetchCallback callback) {
		this.callback = callback;
	}

	final OrderFetchCallback callback;

	@Override
	public final void run() {
		callback.activity.orderIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		callback.activity.orderIntent.putExtra("order_id", callback.activity.orderId);
		callback.activity.startActivity(callback.activity.orderIntent);
	}
}
