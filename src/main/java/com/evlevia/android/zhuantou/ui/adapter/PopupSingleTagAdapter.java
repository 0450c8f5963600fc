package com.evlevia.android.zhuantou.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.model.entity.TagGroupEntity;
import com.evlevia.android.zhuantou.ui.widget.TagPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A one-per-group list of tags (company scale, financing scale): a click selects that tag in
 * place of its group's earlier one, in the selected map keyed by group type, and tells the
 * listener how many groups have a choice.
 */
public final class PopupSingleTagAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final HashMap<String, TagEntity> selectedTags;
    private final ArrayList<TagEntity> tags = new ArrayList<TagEntity>();
    private int mode;
    private TagPopupWindow.OnPageChangedListener countListener;

    public PopupSingleTagAdapter(Activity activity, HashMap<String, TagEntity> selectedTags) {
        this.inflater = LayoutInflater.from(activity);
        this.selectedTags = selectedTags != null ? selectedTags : new HashMap<String, TagEntity>();
    }

    /** The picker's tab, as the caller numbers it. */
    public final void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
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

    public final void setCountListener(TagPopupWindow.OnPageChangedListener listener) {
        this.countListener = listener;
    }

    public final HashMap<String, TagEntity> getSelectedTags() {
        return selectedTags;
    }

    final void select(TagEntity tag) {
        selectedTags.put(String.valueOf(tag.getType()), tag);
        notifyDataSetChanged();
        if (countListener != null) {
            countListener.onPageChanged(selectedTags.size());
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
        TagEntity chosen = selectedTags.get(String.valueOf(tag.getType()));
        nameTv.setSelected(chosen != null && chosen.getId() == tag.getId());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(tag);
            }
        });
        return convertView;
    }
}
