/*
 * Keys its selection by the group position TagListAdapter.groupOf returns, so a new pick replaces
 * its group's earlier one. A null map passed in is replaced by a new one, and then getSelectedTags
 * is the only way to read the choices. Picks are reported as a count, one per group with a choice.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.app.Activity;

import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.ui.widget.TagPopupWindow;

import java.util.HashMap;

/**
 * A one-per-group list of tags (company scale, financing scale): a click selects that tag in
 * place of its group's earlier one, in the selected map keyed by the group's place in the list
 * (0, 1, ...), and tells the listener how many groups have a choice.
 */
public final class PopupSingleTagAdapter extends TagListAdapter {
    private int mode;
    private TagPopupWindow.OnPageChangedListener countListener;

    public PopupSingleTagAdapter(Activity activity, HashMap<String, TagEntity> selectedTags) {
        super(activity, selectedTags != null ? selectedTags : new HashMap<String, TagEntity>());
    }

    /** The picker's tab, as the caller numbers it. */
    public final void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public final void setCountListener(TagPopupWindow.OnPageChangedListener listener) {
        this.countListener = listener;
    }

    @Override
    final void onTagClick(TagEntity tag) {
        // A tag missing from the current list gets group -1, so it is stored under the key "-1".
        selectedTags.put(String.valueOf(groupOf(tag)), tag);
        notifyDataSetChanged();
        if (countListener != null) {
            countListener.onPageChanged(selectedTags.size());
        }
    }

    @Override
    final boolean isChosen(TagEntity tag) {
        TagEntity chosen = selectedTags.get(String.valueOf(groupOf(tag)));
        // Ids are compared, not objects, so a tag with the same id in the same group position
        // shows as chosen.
        return chosen != null && chosen.getId() == tag.getId();
    }
}
