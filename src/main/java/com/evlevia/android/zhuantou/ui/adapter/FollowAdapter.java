/*
 * Backs the follow list: pages of people from FollowListEntity results are appended to an untyped
 * list. Each row is bound into the comment item layout with its comment line hidden. appendFollows
 * adds a page and triggers the redraw, while clear only empties the list. In getView the badge and
 * avatar source depend on each person's user type and anonymity flag, and avatars load
 * asynchronously with cached ImageLoader options and a listener that refers back to this adapter.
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
import com.evlevia.android.zhuantou.util.StringUtil;

import java.util.ArrayList;

/**
 * 关注列表
 */
public final class FollowAdapter extends BaseAdapter {

    /**
     * Stored as Object, but getView casts each entry to FollowEntity, so only FollowEntity items
     * may be appended.
     */
    private ArrayList<Object> follows;
    /**
     * Set by the constructor, then overwritten with the user type of each row as getView binds it.
     */
    private int userType = 0;
    private DisplayImageOptions imageOptions;
    private Context context;

    public FollowAdapter(Context context, int userType) {
        this.userType = userType;
        this.context = context;
        follows = new ArrayList<Object>();
        // Cache options shared by every avatar load.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * Empties the list without notifying observers; a later appendFollows refreshes the view.
     */
    public final void clear() {
        if (follows != null)
            follows.clear();
    }

    public final void appendFollows(FollowListEntity result) {
        // A null result or an empty person list adds nothing, yet the notify below still runs, so
        // a clear followed by an empty page redraws as empty.
        if (result != null && result.getPerson_list() != null && result.getPerson_list().size() > 0) {
            // Inserting at index size appends the whole page, in order, after the existing rows.
            follows.addAll(follows.size(), result.getPerson_list());
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return follows != null ? follows.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        return follows != null && position < follows.size() ? follows.get(position) : null;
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout params of the root in the XML are not applied
            // to the row.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.avatarIv = (RoundAngleImageView) convertView.findViewById(R.id.avatar_iv);
            holder.userTypeTipsIv = (ImageView) convertView.findViewById(R.id.user_type_tips_iv);
            holder.descTv = (TextView) convertView.findViewById(R.id.desc_tv);
            holder.subDescTv = (TextView) convertView.findViewById(R.id.sub_desc_tv);
            holder.commentTv = (TextView) convertView.findViewById(R.id.comment_tv);
            // The comment layout is shared with other screens, so its comment line is hidden once
            // when the row is created; recycled rows keep it hidden.
            holder.commentTv.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FollowEntity follow = (FollowEntity) follows.get(position);
        // The field takes the value for this row, so the branch below reflects the person being
        // shown and not the constructor argument.
        userType = follow.getUser_type();
        if (follow != null && holder != null) {
            holder.nameTv.setText(follow.getName());
            holder.descTv.setText(follow.getCompany());
            holder.subDescTv.setText(follow.getPosition());
            // Type 1 is checked first and takes priority over the anonymity flag.
            if (userType == 1) {
                // 企业家实名
                holder.userTypeTipsIv.setBackgroundResource(R.drawable.qiyejia_icon_realname);
                ImageLoader.getInstance().displayImage(follow.getHead(), holder.avatarIv, imageOptions, new FollowRealnameAvatarListener(this));
            } else if (follow.getAnonymous() == 1) {
                // 匿名用户，无头像时显示默认头像
                holder.userTypeTipsIv.setBackgroundResource(R.drawable.zhuantou_icon_anonymous);
                // An anonymous person with an empty head URL gets the placeholder; otherwise that
                // person's image is still loaded.
                if(StringUtil.isEmpty(follow.getHead())) {
                    holder.avatarIv.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder_monkey_round_48));
                } else {
                    ImageLoader.getInstance().displayImage(follow.getHead(), holder.avatarIv, imageOptions, new FollowAnonymousAvatarListener(this));
                }
            } else {
                // 实名用户
                ImageLoader.getInstance().displayImage(follow.getHead(), holder.avatarIv, imageOptions, new FollowAvatarListener(this));
                holder.userTypeTipsIv.setBackgroundResource(R.drawable.zhuantou_icon_realname);
            }
        }
        return convertView;
    }

    /**
     * Static, so holders hold no reference to the adapter.
     */
    static final class ViewHolder {
        TextView nameTv, descTv, subDescTv;
        TextView commentTv;
        RoundAngleImageView avatarIv;
        ImageView userTypeTipsIv;
    }

}
