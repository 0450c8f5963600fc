/*
 * List adapter for a profile home page built from a mixed items list. getView maps each item's
 * class to a row type: SkillProofEntity 1, ResumeEntity 2, CommentEntity 6, TagEntity 7. An
 * Integer stands for its own value, with 5 as the comments footer and 8 as an empty end row.
 * setData stores the profile and comment total that rows read at bind time. muid, context and
 * profile are package-private for OpenCommentsListener.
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
import com.evlevia.android.zhuantou.model.entity.CommentEntity;
import com.evlevia.android.zhuantou.model.entity.CommentTotalEntity;
import com.evlevia.android.zhuantou.model.entity.ProfileHomeEntity;
import com.evlevia.android.zhuantou.model.entity.ResumeEntity;
import com.evlevia.android.zhuantou.model.entity.SkillProofEntity;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.ui.widget.RoundAngleImageView;

import java.util.ArrayList;

public final class ProfileHomeAdapter extends BaseAdapter {
	
	String muid;
	Context context;
	
	ProfileHomeEntity profile;
	private CommentTotalEntity commentTotal;
	private ArrayList<Object> items;
	private DisplayImageOptions imageOptions;

	public ProfileHomeAdapter(Context context,String muid){
		this.muid = muid;
		this.context = context;
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		
		items = new ArrayList<Object>();
	}
	
	/**
	 * Removes every SkillProofEntity in place; i-- re-checks the index that the next element
	 * shifted into. Trace with [P1, P2, C]: remove P1 at 0, step back to 0, remove P2, then keep
	 * C. Without the step back, P2 would be skipped. No change notification is sent here.
	 */
	public final void removeSkillProofs() {
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i) instanceof SkillProofEntity) {
					items.remove(i);
					i--;
				}
			}
		}
	}

	/**
	 * Only stores both values and refreshes; comment rows read profile, and the footer reads
	 * commentTotal, when they are next bound.
	 */
	public final void setData(ProfileHomeEntity profile, CommentTotalEntity commentTotal) {
		this.profile = profile;
		this.commentTotal = commentTotal;
		
		notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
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
    public final int getItemViewType(int position) {
        return position;
    }

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Items that match no class keep type 0 and fall to the default branch, which returns
		// convertView unchanged.
		int type = 0;
		if(items != null){
			if(items.get(position) instanceof SkillProofEntity){
				type = 1;
			}else if(items.get(position) instanceof ResumeEntity){
				type = 2;
			}else if(items.get(position) instanceof Integer){
				type = (Integer)items.get(position);
			}else if(items.get(position) instanceof CommentEntity){
				type = 6;
			}else if(items.get(position) instanceof TagEntity){
				type = 7;
			}
		}
		
		switch (type) {
		case 5:
				// The footer is always inflated fresh; with a known total, 12 comments show "口碑评价
				// 12".
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_foot, null);
				TextView viewAllText1 = (TextView) convertView.findViewById(R.id.comment_foot1_tv);
				convertView.setOnClickListener(new OpenCommentsListener(this));
				if(commentTotal != null) viewAllText1.setText("口碑评价 " + String.valueOf(commentTotal.getComment_total()));
			break;
		case 6:
			CommentViewHolder holder;
			// The holder is stored under the layout id as the tag key.
			if (convertView == null) {
				holder = new CommentViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
				holder.avatar = (RoundAngleImageView) convertView.findViewById(R.id.avatar_iv);
				holder.userTypeTips = (ImageView) convertView.findViewById(R.id.user_type_tips_iv);
				holder.descView = (TextView) convertView.findViewById(R.id.desc_tv);
				holder.subDescView = (TextView) convertView.findViewById(R.id.sub_desc_tv);
				holder.commentView = (TextView) convertView.findViewById(R.id.comment_tv);
				convertView.setTag(R.layout.item_comment, holder);
			
			} else {
				holder = (CommentViewHolder) convertView.getTag();
			}

			// If the recycled view yields no holder, a new row is inflated and wired exactly as
			// for a null convertView.
			if (holder == null) {
				holder = new CommentViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
				holder.avatar = (RoundAngleImageView) convertView.findViewById(R.id.avatar_iv);
				holder.userTypeTips = (ImageView) convertView.findViewById(R.id.user_type_tips_iv);
				holder.descView = (TextView) convertView.findViewById(R.id.desc_tv);
				holder.subDescView = (TextView) convertView.findViewById(R.id.sub_desc_tv);
				holder.commentView = (TextView) convertView.findViewById(R.id.comment_tv);
				convertView.setTag(R.layout.item_comment, holder);
			}

			CommentEntity item = (CommentEntity) items.get(position);
			if (item != null && holder != null) {
				holder.nameView.setText(item.getName());
				holder.descView.setText(item.getCompany());
				holder.subDescView.setText(item.getPosition());

				ImageLoader.getInstance()
				.displayImage(item.getHead(), holder.avatar, imageOptions, new ProfileHomeHeadLoadListener(this));
				
				holder.commentView.setText(item.getContent());
				// The badge follows the viewed profile, not the commenter. User type 1 shows
				// qiyejia; otherwise is_anonymous 1 shows anonymous, and anything else shows
				// realname. profile must be non-null.
				if(profile.getUser_type() == 1){
					holder.userTypeTips.setBackgroundResource(R.drawable.qiyejia_icon_realname);
				}else{
					if(profile.getIs_anonymous() == 1){
						holder.userTypeTips.setBackgroundResource(R.drawable.zhuantou_icon_anonymous);
					}else{
						holder.userTypeTips.setBackgroundResource(R.drawable.zhuantou_icon_realname);
					}
				}
			}
			break;
		case 8:
			// Type 8 is a blank end row, always freshly inflated.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_end_empty, null);
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Caches one comment row's views.
	 */
	static final class CommentViewHolder {
		TextView nameView;
		TextView descView;
		TextView subDescView;
		TextView commentView;
		RoundAngleImageView avatar;
		ImageView userTypeTips;
	}

}
