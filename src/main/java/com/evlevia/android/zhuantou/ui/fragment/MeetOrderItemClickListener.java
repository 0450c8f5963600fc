/*
 * Opens the screen for a tapped meet order. The intent always carries "order_id", and the order's
 * first chat id, if there is one, is passed to ExpertFragment.initChat before the target is
 * chosen. Statuses 7, 10 and 11 open OrderConversationActivity with optional "chat_id" and
 * "user_name" extras; every other status opens OrderStatusActivity with only the order id.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evlevia.android.zhuantou.model.entity.MeetOrder;
import com.evlevia.android.zhuantou.ui.activity.OrderConversationActivity;
import com.evlevia.android.zhuantou.ui.activity.OrderStatusActivity;

final class MeetOrderItemClickListener implements AdapterView.OnItemClickListener {

    final ExpertFragment fragment;

    MeetOrderItemClickListener(ExpertFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item at this position means no activity is started.
        if (fragment.orderAdapter.getItem(position) != null) {

            MeetOrder order = (MeetOrder) fragment.orderAdapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("order_id", order.getOrder_id());
            String chatId = null;
            // Only the first entry of getChat_ids() is used; a null or empty list leaves chatId
            // null, so initChat is skipped and no "chat_id" extra is added.
            if (order.getChat_ids() != null && order.getChat_ids().size() > 0) {

                chatId = order.getChat_ids().get(0);
                if (chatId != null) {
                    ExpertFragment.initChat(chatId);
                }
            }
            String userName = null;
            // getOpuser() must be non-null here; a null name leaves userName null, and the
            // "user_name" extra is left out.
            if(order.getOpuser().getName() !=null ){
                userName = order.getOpuser().getName();
            }
            switch (order.getStatus()){ // Redirect to different pages depends on order status.
                // Cases 1 to 6 do the same as default; for example, status 4 and status 9 both
                // open OrderStatusActivity.
                case 1:
                    intent.setClass(fragment.getActivity(), OrderStatusActivity.class);
                    break;
                case 2:
                    intent.setClass(fragment.getActivity(), OrderStatusActivity.class);
                    break;
                case 3:
                    intent.setClass(fragment.getActivity(), OrderStatusActivity.class);
                    break;
                case 4:
                    intent.setClass(fragment.getActivity(), OrderStatusActivity.class);
                    break;
                case 5:
                    intent.setClass(fragment.getActivity(), OrderStatusActivity.class);
                    break;
                case 6:
                    intent.setClass(fragment.getActivity(), OrderStatusActivity.class);
                    break;
                // Example: status 10 with chat ids ["c1","c2"] and opuser name "A" gets chat_id
                // "c1" and user_name "A", then opens OrderConversationActivity.
                case 7:
                    if (chatId != null) {
                        intent.putExtra("chat_id", chatId);
                    }
                    if(userName!=null){
                        intent.putExtra("user_name",userName);
                    }
                    intent.setClass(fragment.getActivity(), OrderConversationActivity.class);
                    break;
                case 10:
                    if (chatId != null) {
                        intent.putExtra("chat_id", chatId);
                    }
                    if(userName!=null){
                        intent.putExtra("user_name",userName);
                    }
                    intent.setClass(fragment.getActivity(), OrderConversationActivity.class);
                    break;
                case 11:
                    if (chatId != null) {
                        intent.putExtra("chat_id", chatId);
                    }
                    if(userName!=null){
                        intent.putExtra("user_name",userName);
                    }
                    intent.setClass(fragment.getActivity(), OrderConversationActivity.class);
                    break;
                default:
                    intent.setClass(fragment.getActivity(), OrderStatusActivity.class);
                    break;
            }
            fragment.startActivity(intent);
        }
    }
}
