package com.evlevia.android.zhuantou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.model.entity.TagGroupEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A many-of list of the given groups' tags, one a row: a click toggles the tag in the selected
 * map (keyed by id, the caller's own map) and tells the count listener the new count.
 */
public final class TagPopupAdapter extends BaseAdapter {

    /** Told the number of selected tags after each toggle. */
    public interface OnCountChangeListener {
        void onCountChanged(int count);
    }

    /** Handed the selected tags when the popup closes. */
    public interface OnSelectionListener {
        void onSkillsPicked(HashMap<String, TagEntity> selectedTags);
    }

    private final LayoutInflater inflater;
    private final HashMap<String, TagEntity> selectedTags;
    private final ArrayList<TagEntity> tags = new ArrayList<TagEntity>();
    private OnCountChangeListener countListener;

    public TagPopupAdapter(Context context, HashMap<String, TagEntity> selectedTags) {
        this.inflater = LayoutInflater.from(context);
        this.selectedTags = selectedTags != null ? selectedTags : new HashMap<String, TagEntity>();
    }

    public final void setTagGroups(List<TagGroupEntity> groups) {
        tags.clear();
        if (groups != null) {
            for (TagGroupEntity group : groups) {
                if (group != null && group.getTags() != null) {
                    tags.addAll(group.getTags());
                }
            }
        }
        notifyDataSetChanged();
    }

    public final void setCountListener(OnCountChangeListener listener) {
        this.countListener = listener;
    }

    public final HashMap<String, TagEntity> getSelectedTags() {
        return selectedTags;
    }

    final void toggle(TagEntity tag) {
        String key = String.valueOf(tag.getId());
        if (selectedTags.containsKey(key)) {
            selectedTags.remove(key);
        } else {
            selectedTags.put(key, tag);
        }
        notifyDataSetChanged();
        if (countListener != null) {
            countListener.onCountChanged(selectedTags.size());
        }
    }

    @Override
    public final int getCount() {
        return tags.size();
    }

    @Override
    public final Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_popup_search_tag, parent, false);
        }
        final TagEntity tag = tags.get(position);
        TextView nameTv = (TextView) convertView.findViewById(R.id.title_tv);
        nameTv.setText(tag.getName());
        nameTv.setSelected(selectedTags.containsKey(String.valueOf(tag.getId())));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(tag);
            }
        });
        return convertView;
    }
}
