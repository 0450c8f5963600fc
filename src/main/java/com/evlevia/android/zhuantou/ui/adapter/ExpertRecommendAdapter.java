/*
 * Feeds a list view of recommended experts, binding a list of expert entities row by row into a
 * recycled item layout. setExperts swaps the whole list and triggers a redraw. getView fills in
 * the name, a tag line, a company and position line, and an avatar whose source and badge depend
 * on the expert's user type and anonymity flag. Avatars load asynchronously through the shared
 * ImageLoader with memory and disk caching, and each request carries a small listener that refers
 * back to this adapter.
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
import com.evlevia.android.zhuantou.model.entity.ExpertInfoEntity;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.ui.widget.RoundAngleImageView;

import java.util.LinkedList;

public final class ExpertRecommendAdapter extends BaseAdapter {

    /**
     * Backing rows, which setExperts may replace, including with null; a null list makes getCount
     * report zero rows.
     */
    private LinkedList<ExpertInfoEntity> experts;

    private DisplayImageOptions imageOptions;
    private Context context;

    public ExpertRecommendAdapter(Context context) {
        experts = new LinkedList<ExpertInfoEntity>();
        // One options object is shared by every avatar request, so images are cached in memory and
        // on disk and are reused as rows recycle.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        this.context = context;
        // Built once from the constructor's context and reused for every row inflation.
        this.inflater = LayoutInflater.from(this.context);
    }

    LayoutInflater inflater;

    /**
     * Returns the live list rather than a copy, so a caller that modifies it must call
     * notifyDataSetChanged itself.
     */
    public final LinkedList<ExpertInfoEntity> getExperts() {
        return this.experts;
    }

    public final void setExperts(LinkedList<ExpertInfoEntity> experts) {
        // Keeps the caller's list by reference and replaces the previous one entirely rather than
        // merging.
        this.experts = experts;
        notifyDataSetChanged();
    }

    /**
     * View-type constants; getItemViewType returns only viewTypeExtra and getViewTypeCount reports
     * a single type.
     */
    final int viewTypeCommon = 3;
    final int viewTypeItem = 0;
    final int viewTypeExtra = 1;
    final int viewTypeMore = 2;

    @Override
    public final int getItemViewType(int position) {
        return viewTypeExtra;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final int getCount() {
        // A null list yields zero rows.
        return experts != null ? experts.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Returns null both when the list is null and when the entry at position is null; a
        // position out of range still throws from LinkedList.get.
        if (experts != null) {
            ExpertInfoEntity expert = experts.get(position);
            if (expert != null)
                return expert;
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against parent with attachToRoot false applies the parent's layout params
            // while leaving the list view to attach the row.
            convertView = inflater.inflate(R.layout.item_expert_recommend, parent, false);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.arrowIv = (ImageView) convertView.findViewById(R.id.arrow_iv);
            holder.avatarIv = (RoundAngleImageView) convertView.findViewById(R.id.avatar_iv);
            holder.nameLabel = (TextView) convertView.findViewById(R.id.name_tv);
            holder.descTv = (TextView) convertView.findViewById(R.id.desc_tv);
            holder.subDescTv = (TextView) convertView.findViewById(R.id.sub_desc_tv);
            holder.userTypeTipsIv = (ImageView) convertView.findViewById(R.id.user_type_tips_iv);
            // The holder is stored on the view, so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // LinkedList.get walks from the nearer end, so each lookup costs time in proportion to the
        // position's distance from that end.
        ExpertInfoEntity expert = experts.get(position);
        if (expert != null) {
            holder.nameTv.setText(expert.getName());
            StringBuilder sb = new StringBuilder();
            // Joins the tag names with '+', so tags A and B build "A+B+". The description line
            // then drops the last character, which shows "A+B", and an expert with no tags shows
            // an empty string.
            if (expert.getTagEntities() != null && expert.getTagEntities().length > 0) {
                for (TagEntity tag : expert.getTagEntities()) {
                    sb.append(tag.getName() + "+");
                }
            }
            // Branch order matters: user type 1 is checked before the anonymity flag, so an
            // anonymous entrepreneur still gets the loaded avatar.
            if (expert.getUserType() == 1) {
                // 企业家实名
                holder.userTypeTipsIv.setBackgroundResource(R.drawable.qiyejia_icon_realname);
                ImageLoader.getInstance().displayImage(expert.getHead(), holder.avatarIv, imageOptions, new ExpertRealnameAvatarListener(this));
            } else if (expert.getAnonymous() == 1) {
                // 匿名用户，显示默认头像
                holder.userTypeTipsIv.setBackgroundResource(R.drawable.zhuantou_icon_anonymous);
                // No image request is made on this path; the placeholder drawable is set directly
                // from resources.
                holder.avatarIv.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder_monkey_round_48));
            } else {
                // 实名用户
                ImageLoader.getInstance().displayImage(expert.getHead(), holder.avatarIv, imageOptions, new ExpertAvatarListener(this));
                holder.userTypeTipsIv.setBackgroundResource(R.drawable.zhuantou_icon_realname);
            }
            // 去掉末尾的 "+"
            holder.descTv.setText(sb.length() > 0 ? sb.toString().substring(0, sb.length() - 1) : "");
            // Both values are joined with " | " whatever they contain, so company X and position Y
            // show as "X | Y".
            holder.subDescTv.setText(expert.getCompany() + " | " + expert.getPosition());
        }
        return convertView;
    }

    /**
     * Caches the row's child views; nameTv and nameLabel are looked up by the same id, so both
     * point to one TextView.
     */
    final class ViewHolder {
        TextView nameTv, descTv, subDescTv, nameLabel;
        ImageView arrowIv, userTypeTipsIv;
        RoundAngleImageView avatarIv;
    }
}
