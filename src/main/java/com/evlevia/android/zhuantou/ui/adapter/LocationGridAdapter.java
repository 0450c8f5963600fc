/*
 * Shows location tags as a grid of icon cells. Each cell has a name, an image fetched from a fixed
 * base address plus the tag's id, and a highlight background when its name equals the current
 * selection. Tapping a cell goes through a listener for that position, which reports the position
 * to the registered OnTagSelectedListener and records the new selected name.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.TagEntity;

import java.util.ArrayList;

public final class LocationGridAdapter extends BaseAdapter {
    
    private DisplayImageOptions imageOptions;
    
    ArrayList<TagEntity> tags;
    /**
     * The selection is matched by name equality, not by id or position.
     */
    String selectedName;
    
    public LocationGridAdapter(String selectedName) {
        this.imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        this.selectedName = selectedName;
    }
    
    OnTagSelectedListener listener;
    
    /**
     * Must be set before any cell is tapped, because the click handler calls the listener without
     * a null check.
     */
    public final void setListener(OnTagSelectedListener listener) {
        this.listener = listener;
    }
    
    public interface OnTagSelectedListener {
        void onTagSelected(int position);
    }
    
    public final void setTags(ArrayList<TagEntity> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }
    
    @Override
    public final int getCount() {
        // A null list and an empty list both give zero cells.
        return tags != null && tags.size() > 0 ? tags.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return tags != null && tags.size() > position ? tags.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_location_grid, null);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.itemIv = (ImageView) convertView.findViewById(R.id.item_iv);
            holder.itemIvBg = (ImageView) convertView.findViewById(R.id.item_iv_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleTv.setText(tags.get(position).getName());
        // The icon address is the base, then the id, then ".png", so id 12 gives the base followed
        // by "12.png".
        ImageLoader.getInstance().displayImage(areaImageBaseUrl + tags.get(position).getId() + ".png", holder.itemIv, imageOptions, new LocationImageListener(this));
        // The selection is compared on every bind, so the highlight follows selectedName whenever
        // the grid redraws.
        if(tags.get(position).getName().equals(selectedName)) {
            holder.itemIvBg.setVisibility(View.VISIBLE);
        } else {
            holder.itemIvBg.setVisibility(View.GONE);
        }
        // A new listener is made on each bind and captures the current position, so a recycled
        // cell points at the row it now shows.
        convertView.setOnClickListener(new LocationTagClickListener(this, position));
        return convertView;
    }
    
    static final class ViewHolder {
        TextView titleTv;
        ImageView itemIv, itemIvBg;
    }

    /**
     * Base address shared by every tag icon.
     */
    private static String areaImageBaseUrl = "http://img.app.example/mobile/app/area/";
}
