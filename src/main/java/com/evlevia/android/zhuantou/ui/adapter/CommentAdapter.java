/*
 * Feeds comment rows to a list view from a CommentTotalEntity: setComments replaces the internal
 * list and refreshes, and getView fills a cached holder with the commenter's name, company,
 * position, text and joined impression tags. The avatar and badge depend on the comment's user
 * type and anonymity: type 1 shows one badge and loads the head image, anonymous comments get a
 * fixed placeholder, and the rest load the head image with a different badge. Image loads go
 * through the shared ImageLoader with memory and disk caching.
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
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.ui.widget.RoundAngleImageView;

import java.util.ArrayList;

public final class CommentAdapter extends BaseAdapter {

	final static class CommentViewHolder {
		RoundAngleImageView avatar;
		ImageView userTypeTips;
		TextView name;
		TextView company;
		TextView position;
		TextView content;
		TextView impress;
	}

	/**
	 * Owned list that setComments clears and refills; it is assigned once in the constructor and
	 * never replaced.
	 */
	private ArrayList<Object> comments;

	private Context context;

	private DisplayImageOptions imageOptions;
	
	/**
	 * Overwritten from each comment as its row is bound, so the constructor value only lasts until
	 * the first getView call.
	 */
	private int userType = 0;

	public CommentAdapter(Context context,int userType) {
		this.userType = userType;
		this.context = context;
		this.comments = new ArrayList<Object>();
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * Always clears first, so a null total or an empty comment list leaves the adapter with no
	 * rows; after the clear, inserting at comments.size() is inserting at 0, which appends.
	 */
	public final void setComments(CommentTotalEntity totalEntity) {
		this.comments.clear();
		if (totalEntity != null && totalEntity.getComments() != null && totalEntity.getComments().size() > 0) {
			this.comments.addAll(comments.size(), (totalEntity.getComments()));
		}
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return comments != null ? comments.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return comments != null ? comments.get(position) : null;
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
		CommentViewHolder commentHolder;
		View ret = convertView;
		if (ret == null) {
			commentHolder = new CommentViewHolder();
			// Inflated without a parent, so the root layout parameters from the row layout are not
			// applied by the list.
			ret = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, null);
			commentHolder.name = (TextView) ret.findViewById(R.id.name_tv);
			commentHolder.avatar = (RoundAngleImageView) ret.findViewById(R.id.avatar_iv);
			commentHolder.userTypeTips = (ImageView) ret.findViewById(R.id.user_type_tips_iv);
			commentHolder.company = (TextView) ret.findViewById(R.id.desc_tv);
			commentHolder.position = (TextView) ret.findViewById(R.id.sub_desc_tv);
			commentHolder.content = (TextView) ret.findViewById(R.id.comment_tv);
			commentHolder.impress = (TextView) ret.findViewById(R.id.impress_comment_tv);
			ret.setTag(commentHolder);
		} else {
			commentHolder = (CommentViewHolder) ret.getTag();
		}
		// Entries are held as Object and cast back to CommentEntity here.
		CommentEntity comment = (CommentEntity) comments.get(position);
		this.userType = comment.getUser_type();
		if (comment != null && commentHolder != null) {
			commentHolder.name.setText(comment.getName());
			commentHolder.company.setText(comment.getCompany());
			commentHolder.position.setText(comment.getPosition());
			commentHolder.content.setText(comment.getContent());
			if(comment.getImpress_tagEntities()!=null && comment.getImpress_tagEntities().size()>0){
				// Tag names are each followed by " | " and the last two characters are cut, so
				// tags A and B build "A | B | " and show with the final bar and space removed.
				StringBuilder builder = new StringBuilder();
				for(TagEntity te : comment.getImpress_tagEntities()){
					builder.append(te.getName());
					builder.append(" | ");
				}
				commentHolder.impress.setVisibility(View.VISIBLE);
				commentHolder.impress.setText(builder.substring(0, builder.length()-2)); 
			}else{
				commentHolder.impress.setVisibility(View.GONE);
			}
			// User type 1 always loads the head image whatever the anonymous flag is; for other
			// types, an anonymous flag of 1 shows the placeholder instead of loading.
			if(userType == 1){
				commentHolder.userTypeTips.setBackgroundResource(R.drawable.qiyejia_icon_realname);
				ImageLoader.getInstance().displayImage(comment.getHead(), commentHolder.avatar, imageOptions,new CommentAvatarListener(this));
			}else{
				if(comment.getIs_anonymous()==1){
					commentHolder.userTypeTips.setBackgroundResource(R.drawable.zhuantou_icon_anonymous);
					commentHolder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder_monkey_round_48));
				}else{
					ImageLoader.getInstance().displayImage(comment.getHead(), commentHolder.avatar, imageOptions,new HeaderImageListener(this));
					commentHolder.userTypeTips.setBackgroundResource(R.drawable.zhuantou_icon_realname);
				}
			}
		}

		return ret;
	}
}
