/*
 * Flattens a list of tag groups into one row per tag and records each tag's group position in a
 * parallel list. Each row is a TextView whose selected state comes from the subclass's isChosen.
 * Clicks go to the subclass's onTagClick, which edits the shared selectedTags map and calls
 * notifyDataSetChanged, so every visible row's state is recomputed. setTagGroups must run before
 * rows or groupOf have anything to work on.
 */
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
 * The tag pickers' list: every tag of the given groups, one a row, shown selected when chosen in
 * the caller's map. Each picker says what is chosen and what a click does.
 */
abstract class TagListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * The caller's map, held by reference: subclasses edit it in place, so every change shows in
     * the caller's map too.
     */
    final HashMap<String, TagEntity> selectedTags;
    private final ArrayList<TagEntity> tags = new ArrayList<TagEntity>();
    /** For each tag, the place of its group in the list the picker was given. */
    private final ArrayList<Integer> groupIndexes = new ArrayList<Integer>();

    TagListAdapter(Context context, HashMap<String, TagEntity> selectedTags) {
        this.inflater = LayoutInflater.from(context);
        this.selectedTags = selectedTags;
    }

    abstract boolean isChosen(TagEntity tag);

    abstract void onTagClick(TagEntity tag);

    public final void setTagGroups(List<TagGroupEntity> groups) {
        tags.clear();
        groupIndexes.clear();
        if (groups != null) {
            // tags and groupIndexes grow together, so index i in one matches index i in the other.
            // Groups of 2 and 3 tags give groupIndexes 0, 0, 1, 1, 1.
            for (int i = 0; i < groups.size(); i++) {
                TagGroupEntity group = groups.get(i);
                // A null group or tag list adds no rows, but i still counts it, so later groups
                // keep their positions. With groups A, null, B, the tags of B get index 2.
                if (group != null && group.getTags() != null) {
                    tags.addAll(group.getTags());
                    groupIndexes.addAll(java.util.Collections.nCopies(group.getTags().size(), i));
                }
            }
        }
        notifyDataSetChanged();
    }

    /** The place of the tag's group in the list given, -1 for a tag not listed. */
    final int groupOf(TagEntity tag) {
        // Matches by identity, so only the TagEntity objects given to setTagGroups are found; an
        // equal copy gets -1. The search is linear in the number of tags.
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i) == tag) {
                return groupIndexes.get(i);
            }
        }
        return -1;
    }

    /**
     * Returns the live map, not a copy.
     */
    public final HashMap<String, TagEntity> getSelectedTags() {
        return selectedTags;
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
        // isChosen runs for each visible row on every redraw, so it reflects the map as it is now.
        nameTv.setSelected(isChosen(tag));
        // A new listener is set on every bind, so a recycled row clicks the tag it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTagClick(tag);
            }
        });
        return convertView;
    }
}
