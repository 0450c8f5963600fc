/*
 * Builds a profile's comment section. setData turns a CommentTotalEntity into up to three comment
 * rows plus footer marker 5. getView inflates either the footer, with the total count and a
 * CommentOpenListener, or a comment row with author, company, position, relative time, impression
 * tags, avatar and badge. Rows are plain Objects, and getItemViewType and getView classify them by
 * runtime type, so the two must agree for a recycled view to match its holder.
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
import com.evlevia.android.zhuantou.ui.widget.RoundAngleImageView;
import com.evlevia.android.zhuantou.util.StringUtil;
import com.evlevia.android.zhuantou.util.TimeUtil;

import java.util.ArrayList;

/**
 * <pre>
 * Description: 用户详情口碑适配器
 * </pre>
 *
 */
public final class ProfileCommentAdapter extends BaseAdapter {

    /**
     * These three fields are package-private. toMuid comes only from the constructor and profile
     * only from setData.
     */
    String toMuid;
    Context context;
    ProfileHomeEntity profile;

    /**
     * Each row is either a CommentEntity or an Integer; the Integer itself is the type code that
     * getView switches on.
     */
    private ArrayList<Object> items;   //ui入口数据
    private CommentTotalEntity commentTotal;       //口碑数据

    private DisplayImageOptions displayOptions;

    public ProfileCommentAdapter(Context context, String toMuid) {
        this.toMuid = toMuid;
        this.context = context;
        // Avatars are cached in memory and on disk, so a row shown again can be served from cache.
        // No placeholder or failure image is set here.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        items = new ArrayList<Object>();
    }

    /**
     * Rebuilds the rows: at most three comments, then one footer marker 5. If the comment list is
     * null or empty, items stays empty and not even the footer is shown.
     */
    public final void setData(ProfileHomeEntity profile, CommentTotalEntity commentTotal) {

        this.profile = profile;
        this.commentTotal = commentTotal;
        // items is assigned only in the constructor and is private, so this check always passes.
        if (items != null) {
            items.clear();
        }
        if (commentTotal != null && commentTotal.getComments() != null && commentTotal.getComments().size() > 0) {

            // Fewer than four comments are taken whole; otherwise only the first three are. For
            // example, 10 comments give 3 rows plus the footer, so getCount is 4.
            if (commentTotal.getComments().size() < 4) {
                // Inserting at 0 into the just-cleared list is the same as appending. items holds
                // the comment objects themselves but stays a separate list from the entity's.
                items.addAll(0, commentTotal.getComments());
            } else {
                // subList is a view of the source list; addAll copies its three elements into
                // items.
                items.addAll(0, commentTotal.getComments().subList(0, 3)); // 口碑评论最多只取三条
            }
            // The footer marker is always appended last, after the comment rows.
            items.add(items.size(), 5);

        }

        // Notifies even when nothing was added, so a cleared section redraws empty.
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
        // Comment rows are type 1 and every Integer marker is type 0. With two view types the list
        // recycles footers into footers and comments into comments, which is what lets getView
        // cast a recycled view's tag to the matching holder.
        return items != null && items.get(position) instanceof CommentEntity ? 1 : 0;
    }

    @Override
    public final int getViewTypeCount() {
        // Must be at least the number of distinct values getItemViewType returns, here 0 and 1.
        return 2;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        // Stays 0 when a row is neither Integer nor CommentEntity; the default branch then returns
        // convertView unchanged.
        int item_type = 0;

        // 根据entity取出itemType
        if (items != null) {
            if (items.get(position) instanceof Integer) {
                // An Integer row's value is used directly as the switch case, so the marker 5 from
                // setData selects the footer.
                item_type = (Integer) items.get(position);
            } else if (items.get(position) instanceof CommentEntity) {
                // 6 is getView's own code for comment rows and differs from the 1 that
                // getItemViewType returns for them.
                item_type = 6;
            }
        }

        // 生成View对应的对象
        switch (item_type) {
            case 5:
                // 根据itemType来确认是否重新设置view
                FootViewHolder holderFoot = null;
                if (convertView == null) {
                    holderFoot = new FootViewHolder();
                    // Inflated without a parent, so the root's layout parameters are dropped.
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_foot, null);
                    holderFoot.tvFoot = (TextView) convertView.findViewById(R.id.comment_foot1_tv);
                    // Attached once when the view is inflated. The listener reads adapter fields
                    // at click time, so a later setData is still seen.
                    convertView.setOnClickListener(new CommentOpenListener(this));
                    convertView.setTag(holderFoot);
                } else {
                    holderFoot = (FootViewHolder) convertView.getTag();
                }

                // Shows the server's total count, not the number of rows, e.g. "口碑评价 12" with only
                // three rows listed.
                if (commentTotal != null) {
                    // setData adds the footer only with a non-null total, so for rows it builds
                    // the check above passes.
                    String footerText = "口碑评价 " + String.valueOf(commentTotal.getComment_total());

                    holderFoot.tvFoot.setText(footerText);
                }

                break;
            case 6:
                // 根据itemType来确认是否重新设置view
                CommentViewHolder holder = null;
                if (convertView == null) {
                    holder = new CommentViewHolder();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, null);

                    holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
                    holder.avatar = (RoundAngleImageView) convertView.findViewById(R.id.avatar_iv);
                    holder.userTypeTips = (ImageView) convertView.findViewById(R.id.user_type_tips_iv);
                    holder.descTv = (TextView) convertView.findViewById(R.id.desc_tv);
                    holder.subDescTv = (TextView) convertView.findViewById(R.id.sub_desc_tv);
                    holder.commentTv = (TextView) convertView.findViewById(R.id.comment_tv);
                    holder.nameTimeTv = (TextView) convertView.findViewById(R.id.name_time);
                    holder.impressTv = (TextView) convertView.findViewById(R.id.impress_comment_tv);
                    convertView.setTag(holder);
                } else {
                    holder = (CommentViewHolder) convertView.getTag();
                }

                // The cast holds because only CommentEntity rows reach case 6. The null checks
                // cover a null element and a holder missing from a recycled view.
                CommentEntity button = (CommentEntity) items.get(position);
                if (button != null && holder != null) {
                    if (button.getImpress_tagEntities() != null && button.getImpress_tagEntities().size() > 0) {
                        // The row appears only when the impression tag list is non-empty, but its
                        // text comes from the separate getImpressTags string.
                        holder.impressTv.setVisibility(View.VISIBLE);
                        // Drops the last two characters of the tag string. Its length must be at
                        // least 2 or substring throws.
                        holder.impressTv.setText(button.getImpressTags().substring(0, button.getImpressTags().length() - 2));
                    } else {
                        holder.impressTv.setVisibility(View.GONE);
                    }
                    // Replaced on every bind so a recycled row opens the comment it now shows.
                    convertView.setOnClickListener(new CommentProfileClickListener(this, button));
                    // These are set as given; a null value shows as empty text in a TextView.
                    holder.nameTv.setText(button.getName());
                    holder.descTv.setText(button.getCompany());
                    holder.subDescTv.setText(button.getPosition());
                    // create_time must be a numeric string; anything else makes parseLong throw
                    // NumberFormatException.
                    String commentTime = TimeUtil.formatRelativeTime(Long.parseLong(button.getCreate_time()));
                    // The parsed value goes to formatRelativeTime as is, with no
                    // seconds-to-milliseconds scaling here, unlike the resume dates.
                    holder.nameTimeTv.setText(commentTime);
                    holder.commentTv.setText(button.getContent());
                    // Anonymous comments always get the anonymous badge. The placeholder avatar is
                    // used only when head is empty.
                    if (button.getIs_anonymous() == 1) {
                        if (StringUtil.isEmpty(button.getHead())) {
                            holder.userTypeTips.setBackgroundResource(R.drawable.zhuantou_icon_anonymous);
                            holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder_monkey_round_48));
                        } else {
                            // An anonymous comment with a head still loads it, through a
                            // ProfileHeadLoadListener given this adapter, and the badge stays
                            // anonymous.
                            ImageLoader.getInstance().displayImage(button.getHead(), holder.avatar, displayOptions, new ProfileHeadLoadListener(this));
                        }
                        holder.userTypeTips.setBackgroundResource(R.drawable.zhuantou_icon_anonymous);
                    } else {
                        // The head is loaded whatever its value, through a ListHeadLoadListener
                        // given this adapter.
                        ImageLoader.getInstance().displayImage(button.getHead(), holder.avatar, displayOptions, new ListHeadLoadListener(this));
                        // user_type 1 gets its own real-name badge; every other value shares the
                        // default one.
                        if (button.getUser_type() == 1) {
                            holder.userTypeTips.setBackgroundResource(R.drawable.qiyejia_icon_realname);
                        } else {
                            holder.userTypeTips.setBackgroundResource(R.drawable.zhuantou_icon_realname);
                        }
                    }
                }
                break;

            // Inflated fresh on every call with no holder, then falls through to the default
            // break.
            case 8:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_end_empty, null);
            default:
                break;
        }

        return convertView;
    }

    /**
     * Cached in the view's tag so a recycled footer skips findViewById.
     */
    static final class FootViewHolder {
        TextView tvFoot;

    }

    /**
     * One per comment row view, filled at inflation and read back from the tag when the row is
     * recycled.
     */
    static final class CommentViewHolder {

        TextView nameTv; // 姓名
        RoundAngleImageView avatar; // 用户头像
        ImageView userTypeTips; // 认证专家图片
        TextView descTv; // 描述
        TextView subDescTv; // 描述
        TextView commentTv;
        TextView nameTimeTv;
        TextView impressTv; // 印象

    }

}
