/*
 * Makes TagListAdapter single-choice. Each click empties the shared selected map, then stores the
 * clicked tag under its id string. isChosen checks that same key, so at most one row shows as
 * selected.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.content.Context;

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
public final class PopupSearchTagAdapter extends TagListAdapter {
    public PopupSearchTagAdapter(Context context, ArrayList<TagGroupEntity> groups, HashMap<String, TagEntity> selectedTags) {
        super(context, selectedTags);
        // Rows are built here, so the list can show them as soon as it is given this adapter.
        setTagGroups(groups);
    }

    public final void clearSelection() {
        // This clears the caller's map too, since the adapter holds that same map object.
        selectedTags.clear();
        notifyDataSetChanged();
    }

    @Override
    final void onTagClick(TagEntity tag) {
        selectedTags.clear();
        selectedTags.put(String.valueOf(tag.getId()), tag);
        notifyDataSetChanged();
        // The message goes out only while the popup's static handler is set; otherwise the click
        // only changes the selection.
        if (SearchTagPopup.messageHandler != null) {
            SearchTagPopup.messageHandler.sendEmptyMessage(1001);
        }
    }

    @Override
    final boolean isChosen(TagEntity tag) {
        return selectedTags.containsKey(String.valueOf(tag.getId()));
    }
}
