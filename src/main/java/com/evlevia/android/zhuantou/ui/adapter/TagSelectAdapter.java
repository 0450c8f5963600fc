/*
 * Displays selectable tags with a parallel list of booleans recording which tag is checked.
 * setTags resets every state to false and refreshes; getView styles each row as selected or not
 * from that list and attaches a TagClickListener, which flips states so that at most one is
 * checked. Callers read the choice back through getCheckedStates.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.TagEntity;

import java.util.ArrayList;
import java.util.List;

public final class TagSelectAdapter extends BaseAdapter {
	static final class TagViewHolder {
		View container;
		ImageView icon;
		TextView title;
		TextView label;
	}

	/**
	 * Same length and order as tags; package-visible because TagClickListener edits it directly.
	 */
	List<Boolean> checkedStates;

	ArrayList<TagEntity> tags;

	private Context context;

	TagSelectListener listener;

	/**
	 * Returns the live list, not a copy, so later taps show up in it.
	 */
	public final List<Boolean> getCheckedStates() {
		return checkedStates;
	}

	public final void setListener(TagSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * The context is stored here rather than in a constructor and is used for the unchecked label
	 * colour in getView.
	 */
	public final void setTags(ArrayList<TagEntity> tags, Context context) {
		this.tags = tags;
		this.context = context;
		checkedStates = new ArrayList<Boolean>();
		for (int i = 0; i < tags.size(); i++) {
			checkedStates.add(i, false);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return tags != null ? tags.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TagViewHolder tagHolder;
		View ret = convertView;
		if (ret == null) {
			tagHolder = new TagViewHolder();
			ret = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commend_recommend, null);
			tagHolder.title = (TextView) ret.findViewById(R.id.recommend_in_tv);
			tagHolder.icon = (ImageView) ret.findViewById(R.id.commend_in_ig);
			tagHolder.container = ret.findViewById(R.id.commend_in_lv);
			tagHolder.label = (TextView) ret.findViewById(R.id.recommend_in_tv_inv);
			ret.setTag(tagHolder);
		} else {
			tagHolder = (TagViewHolder) ret.getTag();
		}
		// Checked rows get the selected container, white icon and white label; unchecked rows
		// reset all three so recycled views lose stale styling.
		if (checkedStates.get(position)) {
			tagHolder.container.setSelected(true);
			tagHolder.icon.setBackgroundResource(R.drawable.comment_icon_praise_white);
			tagHolder.label.setTextColor(Color.WHITE);
		} else {
			tagHolder.container.setSelected(false);
			tagHolder.icon.setBackgroundResource(R.drawable.comment_icon_praise);
			tagHolder.label.setTextColor(context.getResources().getColor(R.color.common_light_gray));
		}
		tagHolder.title.setText((tags.get(position)).getName());
		tagHolder.container.setOnClickListener(new TagClickListener(this, position));
		return ret;
	}

	public interface TagSelectListener {
		void onSelected();
	}
}
