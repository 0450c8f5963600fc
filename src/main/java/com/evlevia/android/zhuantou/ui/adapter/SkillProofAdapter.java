/*
 * Lists the current user's achievement entries, each row showing up to three titled sections and a
 * modify button. The labels depend on the logged-in user's register type, which is read from
 * UserManager on every bind. The second and third sections are hidden when their text is empty.
 * Tapping modify passes the row's position and entity to SkillProofClickListener, which needs the
 * adapter's context to be an Activity.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.SkillProofEntity;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.util.StringUtil;

import java.util.List;

public final class SkillProofAdapter extends BaseAdapter {
    /**
     * Visible within the package because SkillProofClickListener uses it to start the edit screen.
     */
    Context context;
    private List<SkillProofEntity> items;
    
    public SkillProofAdapter(Context context) {
        this.context = context;
    }
    
    /**
     * Kept by reference and redrawn at once; passing null leaves the list with zero rows.
     */
    public final void setItems(List<SkillProofEntity> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }
    
    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Delegates straight to List.get, so a position out of range throws.
        return items != null ? items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Fetched before the views are set up, so the same entity feeds both the click listener
        // and the text fields.
        final SkillProofEntity experience = (SkillProofEntity) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_enterprise_achivement, null);
            holder = new ViewHolder();
            holder.title1Tv = (TextView) convertView.findViewById(R.id.title1_tv);
            holder.content1Tv = (TextView) convertView.findViewById(R.id.content1_tv);
            holder.title2Tv = (TextView) convertView.findViewById(R.id.title2_tv);
            holder.content2Tv = (TextView) convertView.findViewById(R.id.content2_tv);
            holder.title3Tv = (TextView) convertView.findViewById(R.id.title3_tv);
            holder.content3Tv = (TextView) convertView.findViewById(R.id.content3_tv);
            holder.modifyRl = (RelativeLayout) convertView.findViewById(R.id.modify_rl);
            holder.modifyTv = (TextView) convertView.findViewById(R.id.modify_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, which replaces the listener of a recycled row so that it edits the
        // entity now shown.
        holder.modifyRl.setOnClickListener(new SkillProofClickListener(this, position, experience));
        
        // Read on every bind; getUser must return a user here.
        int registerType = UserManager.getInstance().getUser().getRegisterType();
        // Type 1 sets all three titles to the enterprise strings; any other type keeps the titles
        // the row already shows, which for a new row come from the layout.
        if(registerType == 1) {
            holder.modifyTv.setText("修改企业成就");
            holder.title1Tv.setText(R.string.register_enterprise_introduction);
            holder.title2Tv.setText(R.string.register_enterprise_product);
            holder.title3Tv.setText(R.string.register_enterprise_resource);
        } else {
            holder.modifyTv.setText("修改个人成就");
        }
        holder.content1Tv.setText(experience.getTitle());
        // When the second text is empty, its title and content are both hidden; the else branch
        // restores visibility because a recycled row may have been hidden earlier.
        if(StringUtil.isEmpty(experience.getProcessAndResult())) {
            holder.title2Tv.setVisibility(View.GONE);
            holder.content2Tv.setVisibility(View.GONE);
        } else {
            holder.title2Tv.setVisibility(View.VISIBLE);
            holder.content2Tv.setVisibility(View.VISIBLE);
            holder.content2Tv.setText(experience.getProcessAndResult());
        }
        // The third section follows the same hide-or-restore rule, driven by the resource text.
        if(StringUtil.isEmpty(experience.getResource())) {
            holder.title3Tv.setVisibility(View.GONE);
            holder.content3Tv.setVisibility(View.GONE);
        } else {
            holder.title3Tv.setVisibility(View.VISIBLE);
            holder.content3Tv.setVisibility(View.VISIBLE);
            holder.content3Tv.setText(experience.getResource());
        }
        return convertView;
    }
    
    public final class ViewHolder {
        TextView title1Tv, content1Tv;
        TextView title2Tv, content2Tv;
        TextView title3Tv, content3Tv;
        RelativeLayout modifyRl;
        TextView modifyTv;
    }
}
