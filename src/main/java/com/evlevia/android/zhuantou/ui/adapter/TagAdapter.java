/*
 * Shows recommendation tags as horizontal bars whose width is proportional to each tag's share of
 * all recommendations. setTags stores the list, adds every tag's cnt into totalCount and
 * refreshes. getView sizes each bar from that total and colors the count and bar orange when the
 * tag has recommendations, gray otherwise.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.util.DisplayUtil;

import java.util.ArrayList;

public final class TagAdapter extends BaseAdapter {

	/**
	 * Sum of tag counts; setTags adds to it without clearing it first.
	 */
	private int totalCount;
	private ArrayList<TagEntity> tags;
	private Context context;

	public TagAdapter(Context context) {
		this.context = context;
	}

	public final void setTags(ArrayList<TagEntity> tags) {
		this.tags = tags;
		if (tags != null) {
			for (TagEntity tag : this.tags) {
				totalCount += tag.getCnt();
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return tags == null ? 0 : tags.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the TagEntity.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TagViewHolder holder;
		if (convertView == null) {
			holder = new TagViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_ability_recomment_item, null);
			holder.countView = (TextView) convertView.findViewById(R.id.recomment_cnt_tv);
			holder.barView = (TextView) convertView.findViewById(R.id.recomment_length_tv);
			holder.nameView = (TextView) convertView.findViewById(R.id.recomment_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (TagViewHolder) convertView.getTag();
		}
		if (tags != null && position < tags.size()) {
			TagEntity tag = tags.get(position);
			ViewGroup.LayoutParams p = holder.barView.getLayoutParams();
			float w = 0;
			// Width is cnt times updateScreenSize(context), divided by totalCount. Example: cnt 3,
			// total 12 and a screen value of 1080 give 270. With a total of 0 the width stays 0
			// before the minimum is applied.
			if (totalCount > 0) {
				w = tag.getCnt() * DisplayUtil.updateScreenSize(context) / totalCount;
			}
			// bar is at least 50px wide
			float r = 50;
			// Any smaller width, including 0 for a tag with no recommendations, is raised to 50.
			w = (w < r)?r:w;
			p.width = (int) w;
			holder.nameView.setText(tag.getName().trim());
			holder.barView.setLayoutParams(p);
			// A positive count shows orange text and bar with the count; zero shows gray with the
			// "no recommendations" text.
			if (tag.getCnt() > 0) {
				holder.countView.setTextColor(context.getResources().getColor(R.color.common_orange));
				holder.barView.setBackgroundColor(context.getResources().getColor(R.color.common_orange));
				holder.countView.setText(tag.getCnt() + "人推荐");
			} else {
				holder.countView.setTextColor(context.getResources().getColor(R.color.common_light_gray));
				holder.barView.setBackgroundColor(context.getResources().getColor(R.color.common_light_gray));
				holder.countView.setText("暂无推荐");
			}
			p.width = (int) w;
			holder.barView.setLayoutParams(p);
		}
		return convertView;
	}

	static final class TagViewHolder {
		TextView countView;
		TextView nameView;
		TextView barView;
	}

}
