/*
 * Lists resume entries, one row each: organisation, position, a career or education icon, and a
 * month range. An end date of 0 shows 至今 in place of the end month. The entries come from a list
 * given to setItems. getView reuses row views through a ViewHolder kept in each view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.ResumeEntity;
import com.evlevia.android.zhuantou.util.TimeUtil;

import java.util.List;

/**
 * 工作经历条目
 */
public final class ExperienceAdapter extends BaseAdapter {
    
    private List<ResumeEntity> items;
    private Context context;
    
    /**
     * The context is stored, but getView inflates from the parent's context instead.
     */
    public ExperienceAdapter(Context context) {
        this.context = context;
    }
    
    /**
     * Keeps the caller's list, not a copy; null gives zero rows.
     */
    public final void setItems(List<ResumeEntity> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }
    
    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // With a null list getCount is 0, so the list never asks for a row. A position past the
        // end of a set list throws from List.get.
        return items != null ? items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final ResumeEntity experience = (ResumeEntity) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent drops the layout root's own layout parameters, and the
            // list supplies its defaults.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience, null);
            holder = new ViewHolder();
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.subTitleTv = (TextView) convertView.findViewById(R.id.sub_title_tv);
            holder.tipsIv = (ImageView) convertView.findViewById(R.id.tips_iv);
            holder.arrowIv = (ImageView) convertView.findViewById(R.id.arrow_iv);
            holder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
            convertView.setTag(holder);
        } else {
            // A recycled view always carries the holder set at inflation, because this adapter has
            // only one view type.
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Type 0 is a career entry; every other value gets the education icon.
        if (experience.getType() == 0) {
            holder.tipsIv.setBackgroundResource(R.drawable.experience_career_icon);
        } else {
            holder.tipsIv.setBackgroundResource(R.drawable.experience_education_icon);
        }

        holder.titleTv.setText(experience.getOrganization());
        holder.subTitleTv.setText(experience.getPosition());
        // Dates are treated as seconds and multiplied by 1000, so 1,500,000,000 becomes
        // 1,500,000,000,000 ms. The long literal keeps the product in long arithmetic; as an int
        // it would pass 2,147,483,647 and wrap.
        holder.dateTv.setText(TimeUtil.formatMonth(experience.getStartDate() * 1000l) + " - " + (experience.getEndDate() == 0 ? "至今" : TimeUtil.formatMonth(experience.getEndDate() * 1000l)));
        return convertView;
    }
    
    /**
     * Filled once per inflated row and kept in the row's tag, so rebinding a recycled row only
     * sets values.
     */
    public final class ViewHolder {
        TextView titleTv, subTitleTv, dateTv;
        ImageView tipsIv, arrowIv;
    }
}
