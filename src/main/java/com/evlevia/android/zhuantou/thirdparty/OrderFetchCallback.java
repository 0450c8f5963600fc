/*
 * Receives the order fetched for a deep link, picks the screen that shows it, and hands the launch
 * to the UI thread. It writes the fetched MeetOrder, its first chat id and its order id into
 * fields of the ThridPartyActivity that created it. It also fills that activity's orderIntent,
 * which must exist before the fetch starts. OrderLaunchRunnable then reads the same fields to add
 * the order id and start the screen.
 */
package com.evlevia.android.zhuantou.thirdparty;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.MeetOrder;
import com.evlevia.android.zhuantou.ui.activity.OrderConversationActivity;
import com.evlevia.android.zhuantou.ui.activity.OrderStatusActivity;

final class OrderFetchCallback implements ItemListener {

	/**
	 * Keeps the activity whose order, chatId, orderId and orderIntent fields this callback writes.
	 */
	OrderFetchCallback(ThridPartyActivity activity) {
		this.activity = activity;
	}

	final ThridPartyActivity activity;

	@Override
	public final void onItemAdded(int position, Object item) {
		activity.order = (MeetOrder)item;

		// chatId and orderId are set only when the order has at least one chat id; otherwise both
		// keep their earlier values, which are null on a fresh activity.
		if(activity.order.getChat_ids() != null && activity.order.getChat_ids().size() > 0){
			activity.chatId = activity.order.getChat_ids().get(0);
			activity.orderId = activity.order.getOrder_id();
		}

		String userName = null;
		if(activity.order.getOpuser().getName()!=null){
			userName=activity.order.getOpuser().getName();
		}
		if(activity.order != null){
			// Statuses 7, 10 and 11 open the conversation screen, adding chat_id and user_name
			// only when each is non-null; 1 through 6 and any other value open the status screen.
			// Example: status 10 with chat ids ["c1"] adds chat_id "c1".
			switch(activity.order.getStatus()){
			case 1:
				activity.orderIntent.setClass(activity.context, OrderStatusActivity.class);
				break;
			case 2:
				activity.orderIntent.setClass(activity.context, OrderStatusActivity.class);
				break;
			case 3:
				activity.orderIntent.setClass(activity.context, OrderStatusActivity.class);
				break;
			case 4:
				activity.orderIntent.setClass(activity.context, OrderStatusActivity.class);
				break;
			case 5:
				activity.orderIntent.setClass(activity.context, OrderStatusActivity.class);
				break;
			case 6:
				activity.orderIntent.setClass(activity.context, OrderStatusActivity.class);
				break;
			case 7:
				if(activity.chatId != null) activity.orderIntent.putExtra("chat_id", activity.chatId);
				if(userName != null) activity.orderIntent.putExtra("user_name", userName);
				activity.orderIntent.setClass(activity.context, OrderConversationActivity.class);
				break;
			case 10:
				if(activity.chatId != null) activity.orderIntent.putExtra("chat_id", activity.chatId);
				if(userName != null) activity.orderIntent.putExtra("user_name", userName);
				activity.orderIntent.setClass(activity.context, OrderConversationActivity.class);
				break;
			case 11:
				if(activity.chatId != null) activity.orderIntent.putExtra("chat_id", activity.chatId);
				if(userName != null) activity.orderIntent.putExtra("user_name", userName);
				activity.orderIntent.setClass(activity.context, OrderConversationActivity.class);
				break;
			default:
				activity.orderIntent.setClass(activity.context, OrderStatusActivity.class);
				break;
			}
		}
		// The launch is posted with runOnUiThread so it runs on the main thread, whatever thread
		// delivered the fetch result.
		activity.runOnUiThread(new OrderLaunchRunnable(this));
	}

	/**
	 * Removal events are ignored; only onItemAdded drives the launch.
	 */
	@Override
	public final void onItemRemoved(int position, Object item) {

	}
}
