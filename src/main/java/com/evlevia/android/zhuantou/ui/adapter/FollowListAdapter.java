/*
 * Backs a short follower preview. setFollowList keeps at most the first three FollowEntity rows
 * and appends an Integer 5 marker as a footer. getView picks the layout from each item's class.
 * Follower rows show name, company, position, avatar and badge, and open that person's profile on
 * click. The footer opens the full list through OpenFollowListener, which reads muid, userType and
 * context straight from this adapter.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.FollowEntity;
import com.evlevia.android.zhuantou.model.entity.FollowListEntity;
import com.evlevia.android.zhuantou.ui.widget.RoundAngleImageView;

import java.util.ArrayList;

public final class FollowListAdapter extends BaseAdapter {

	/**
	 * Read by the click listeners; getView overwrites userType with each bound follower's user
	 * type.
	 */
	String muid;
	int userType = 0;
	Context context;

	private FollowListEntity followList;
	private ArrayList<Object> items;
	private DisplayImageOptions imageOptions;

	public FollowListAdapter(Context context, String muid, int userType) {
		super();
		this.muid = muid;
		this.userType = userType;
		this.context = context;
		items = new ArrayList<Object>();

		imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
	}

	/**
	 * Replaces the contents: 5 followers give 3 rows plus the footer, so the count is 4. A null or
	 * empty list gives count 0 and no footer.
	 */
	public final void setFollowList(FollowListEntity followList) {
		this.followList = followList;

		if (items != null) {
			items.clear();
		}
		
		if (followList != null && (followList.getPerson_list() != null) && followList.getPerson_list().size() > 0) {
			if(followList.getPerson_list().size() <= 3){
				items.addAll(0, followList.getPerson_list());
			}else{
				// addAll copies the first three references out of the subList view into items.
				items.addAll(0, followList.getPerson_list().subList(0, 3));
			}
			// footer row
			items.add(items.size(), Integer.valueOf(5));
		}

		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items != null ? items.size(): 0;
	}

	@Override
	public final Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// FollowEntity maps to type 4; an Integer maps to its own value (5 for the footer);
		// anything else maps to 0, which returns convertView unchanged.
		int type = 0;
		if(items != null){
			if(items.get(position) instanceof Integer){
				type = (Integer)items.get(position);
			}else if(items.get(position) instanceof FollowEntity){
				type = 4;
			}
		}

		switch (type) {
		case 4:
			FollowViewHolder holder1;
			FollowEntity followItem = (FollowEntity)items.get(position);
			final String mMuid = followItem.getMuid();
			// A recycled view is reused only when its tag is a FollowViewHolder, so a footer view
			// is never rebound as a follower row. The comment line is hidden because follower rows
			// carry no comment text.
			if (convertView == null || !(convertView.getTag() instanceof FollowViewHolder)) {
				holder1 = new FollowViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, null);
				holder1.nameView = (TextView) convertView.findViewById(R.id.name_tv);
				holder1.avatar = (RoundAngleImageView) convertView.findViewById(R.id.avatar_iv);
				holder1.userTypeTips = (ImageView) convertView.findViewById(R.id.user_type_tips_iv);

				holder1.descView = (TextView) convertView.findViewById(R.id.desc_tv);
				holder1.subDescView = (TextView) convertView.findViewById(R.id.sub_desc_tv);
				holder1.commentView = (TextView) convertView.findViewById(R.id.comment_tv);
				holder1.commentView.setVisibility(View.GONE);
				
				convertView.setTag(holder1);
			} else {
				holder1 = (FollowViewHolder) convertView.getTag();
			}
			// A new listener is set on every bind so that a recycled row opens its current
			// follower.
			convertView.setOnClickListener(new OpenFollowedProfileListener(this, mMuid));

			userType = followItem.getUser_type();
			if (followItem != null && holder1 != null) {

				holder1.nameView.setText(followItem.getName());
				holder1.descView.setText(followItem.getCompany());
				holder1.subDescView.setText(followItem.getPosition());
				// User type 1 shows the qiyejia badge and the loaded avatar. Otherwise, anonymous
				// 1 shows the placeholder avatar with the anonymous badge, and anything else loads
				// the avatar with the realname badge.
				if(userType == 1){
					holder1.userTypeTips.setBackgroundResource(R.drawable.qiyejia_icon_realname);
					ImageLoader.getInstance()
					.displayImage(followItem.getHead(), holder1.avatar, imageOptions, new ProfileImageListener(this));
				}else{
					if(followItem.getAnonymous() == 1){
						holder1.userTypeTips.setBackgroundResource(R.drawable.zhuantou_icon_anonymous);
						holder1.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder_monkey_round_48));
					}else{
						ImageLoader.getInstance()
						.displayImage(followItem.getHead(), holder1.avatar, imageOptions, new EnterpriseImageListener(this));
						holder1.userTypeTips.setBackgroundResource(R.drawable.zhuantou_icon_realname);
					}
				}
			}
			break;
		case 5:
			// The footer is always inflated fresh rather than recycled.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_foot, null);
			TextView viewAllText1 = (TextView) convertView.findViewById(R.id.comment_foot1_tv);
			convertView.setOnClickListener(new OpenFollowListener(this));
			if(followList != null) viewAllText1.setText("关注TA的人");
			break;
		default:
			break;
		}

		return convertView;
	}

	/**
	 * Caches one follower row's views, stored as the row's plain tag.
	 */
	static final class FollowViewHolder {
		TextView nameView;
		TextView descView;
		TextView subDescView;
		TextView commentView;
		RoundAngleImageView avatar;
		ImageView userTypeTips;
	}

}
