/*
 * Supplies wallet bill rows to a list view: setBills swaps the backing list and triggers a
 * refresh, and getView inflates or reuses a row, caching its three text views in a holder stored
 * as the view tag. Each row shows the bill type, its time formatted from seconds, and the amount
 * coloured by its sign.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.BillEntity;
import com.evlevia.android.zhuantou.util.TimeUtil;

import java.util.ArrayList;

public final class BillAdapter extends BaseAdapter {
	final class BillViewHolder {
		TextView name;
		TextView desc;
		TextView coin;
	}

	private Context context;

	private ArrayList<BillEntity> bills;

	public BillAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The list is held by reference, not copied; passing null makes getCount report zero rows.
	 */
	public final void setBills(ArrayList<BillEntity> bills) {
		this.bills = bills;
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return bills != null ? bills.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return bills != null ? bills.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		BillViewHolder billHolder = null;
		View ret = convertView;
		if (ret == null) {
			billHolder = new BillViewHolder();

			ret = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_bill, parent, false);

			billHolder.name = (TextView) ret.findViewById(R.id.name_tv);
			billHolder.desc = (TextView) ret.findViewById(R.id.desc_tv);
			billHolder.coin = (TextView) ret.findViewById(R.id.coin_tv);
			ret.setTag(billHolder);
		} else {
			billHolder = (BillViewHolder) ret.getTag();
		}

		BillEntity bill = bills.get(position);
		if (bill != null) {
			billHolder.name.setText(bill.getType());
			// The time string is parsed as epoch seconds and multiplied by 1000 to get
			// milliseconds, so "1500000000" becomes 1500000000000L; a non-numeric string throws
			// NumberFormatException.
			billHolder.desc.setText(TimeUtil.formatDateTime(Long.parseLong(bill.getTime()) * 1000l).toString());
			// Amounts that begin with a minus sign are shown red and all others green, so "-20" is
			// red and "20" is green.
			if (bill.getMoney().startsWith("-")) {
				billHolder.coin.setTextColor(context.getResources().getColorStateList(R.color.common_balance_red));
			} else {
				billHolder.coin.setTextColor(context.getResources().getColorStateList(R.color.common_balance_green));
			}
			billHolder.coin.setText(bill.getMoney());
		}

		return ret;
	}
}
