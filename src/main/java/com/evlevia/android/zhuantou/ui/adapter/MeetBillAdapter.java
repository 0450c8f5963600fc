/*
 * Keeps an in-memory list of MeetOrder rows, at most one row per order id. appendPage and
 * moveOrderToTop first remove any row with the same id, then insert the new object. appendPage
 * then re-sorts by modify_time, newest first. getView chooses which party to name by comparing
 * with the current user's muid. It colours the status with the colour string OrderApi returns for
 * the direction and status.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.CustomerEntity;
import com.evlevia.android.zhuantou.model.entity.MeetOrder;
import com.evlevia.android.zhuantou.model.entity.MeetOrderPageEntity;
import com.evlevia.android.zhuantou.repository.OrderApi;
import com.evlevia.android.zhuantou.repository.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The home tab's list of my meeting orders: the other side's name, the question and the order's
 * status message in the status colour, pages appended as they load.
 */
public final class MeetBillAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Newest modify_time first after each appendPage. Ids stay unique as long as every insertion
     * goes through remove first.
     */
    private final ArrayList<MeetOrder> orders = new ArrayList<MeetOrder>();

    public MeetBillAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A page's orders join the list, an order listed already taking its new state; the list stays
     * latest changed first, as the server pages it, so a page loaded again refreshes it.
     */
    public final void appendPage(MeetOrderPageEntity page) {
        for (MeetOrder order : page.getOrders()) {
            // Removing first keeps one row per order id even when a page repeats orders already
            // shown.
            remove(order);
            orders.add(order);
        }
        // The comparator compares b to a, so larger times come first: times 100 and 200 list as
        // 200, then 100. Collections.sort is stable, so equal times keep their insertion order.
        Collections.sort(orders, new Comparator<MeetOrder>() {
            @Override
            public int compare(MeetOrder a, MeetOrder b) {
                return Long.valueOf(time(b)).compareTo(time(a));
            }
        });
        notifyDataSetChanged();
    }

    private static long time(MeetOrder order) {
        // A missing modify_time counts as 0 and sorts last. A non-numeric value makes parseLong
        // throw NumberFormatException.
        return order.getModify_time() == null ? 0 : Long.parseLong(order.getModify_time());
    }

    private void remove(MeetOrder order) {
        // Only the first row whose order_id equals the given one is removed, after a linear scan.
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).getOrder_id().equals(order.getOrder_id())) {
                orders.remove(i);
                break;
            }
        }
    }

    public final void clear() {
        orders.clear();
        notifyDataSetChanged();
    }

    /**
     * A changed order replaces its old row at the top; an order not listed yet is put there.
     */
    public final void moveOrderToTop(MeetOrder order) {
        remove(order);
        orders.add(0, order);
    }

    @Override
    public final int getCount() {
        return orders.size();
    }

    @Override
    public final Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_meet_bill, parent, false);
        }
        MeetOrder order = orders.get(position);
        // As on the order screen: the sender sees the receiver, the receiver the sender.
        boolean isReceive = order.getOpuser() != null
                && !order.getOpuser().getMuid().equals(UserManager.getInstance().getUser().getMuid());
        // isReceive is true only when opuser exists and its muid differs from the logged-in
        // user's. A null opuser counts as sent, so touser is named. A null party leaves the name
        // blank. In desc, each literal backslash-n pair becomes a line break.
        CustomerEntity other = isReceive ? order.getOpuser() : order.getTouser();
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(other != null ? other.getName() : "");
        ((TextView) convertView.findViewById(R.id.desc_tv)).setText(order.getDesc().replace("\\n", "\n"));
        // The text is the server's message as given, while its colour depends on both direction
        // and status code.
        TextView statusTv = (TextView) convertView.findViewById(R.id.status_tv);
        statusTv.setText(order.getMsg());
        // Color.parseColor throws IllegalArgumentException when the returned string is not a
        // colour form it accepts, such as #RRGGBB.
        statusTv.setTextColor(Color.parseColor(OrderApi.getInstance().getStatusColor(isReceive, true, order.getStatus())));
        return convertView;
    }
}
