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
import com.evlevia.android.zhuantou.ui.widget.SearchTagPopup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The search popup's tag list: every tag of the shown tab's groups, one a row. A click selects
 * that one tag, keyed by id in the popup's map, and tells the popup (message 1001) that it may
 * search.
 */
public final class PopupSearchTagAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final HashMap<String, TagEntity> selectedTags;
    private final ArrayList<TagEntity> tags = new ArrayList<TagEntity>();

    public PopupSearchTagAdapter(Context context, ArrayList<TagGroupEntity> groups, HashMap<String, TagEntity> selectedTags) {
        this.inflater = LayoutInflater.from(context);
        this.selectedTags = selectedTags;
        setTagGroups(groups);
    }

    public final void setTagGroups(ArrayList<TagGroupEntity> groups) {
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

    public final void clearSelection() {
        selectedTags.clear();
        notifyDataSetChanged();
    }

    public final HashMap<String, TagEntity> getSelectedTags() {
        return selectedTags;
    }

    final void select(TagEntity tag) {
        selectedTags.clear();
        selectedTags.put(String.valueOf(tag.getId()), tag);
        notifyDataSetChanged();
        if (SearchTagPopup.messageHandler != null) {
            SearchTagPopup.messageHandler.sendEmptyMessage(1001);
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
                select(tag);
            }
        });
        return convertView;
    }
}
