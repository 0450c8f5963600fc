/*
 * Makes TagListAdapter multi-choice. onTagClick adds or removes the tag under its id string,
 * redraws, and reports the new map size. isChosen looks up the same key.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.content.Context;

import com.evlevia.android.zhuantou.model.entity.TagEntity;

import java.util.HashMap;

/**
 * A many-of list of the given groups' tags, one a row: a click toggles the tag in the selected
 * map (keyed by id, the caller's own map) and tells the count listener the new count.
 */
public final class TagPopupAdapter extends TagListAdapter {

    /** Told the number of selected tags after each toggle. */
    public interface OnCountChangeListener {
        void onCountChanged(int count);
    }

    /** Handed the selected tags when the popup closes. */
    public interface OnSelectionListener {
        void onSkillsPicked(HashMap<String, TagEntity> selectedTags);
    }

    private OnCountChangeListener countListener;

    public TagPopupAdapter(Context context, HashMap<String, TagEntity> selectedTags) {
        // With a null map a new one is made here; the picks are then read back only through
        // getSelectedTags.
        super(context, selectedTags != null ? selectedTags : new HashMap<String, TagEntity>());
    }

    public final void setCountListener(OnCountChangeListener listener) {
        this.countListener = listener;
    }

    @Override
    final void onTagClick(TagEntity tag) {
        // Keyed by id, so two tag objects with the same id toggle one entry, and every row showing
        // that id changes together.
        String key = String.valueOf(tag.getId());
        if (selectedTags.containsKey(key)) {
            selectedTags.remove(key);
        } else {
            selectedTags.put(key, tag);
        }
        notifyDataSetChanged();
        if (countListener != null) {
            // With two tags picked, a click on a third reports 3, and clicking it again reports 2.
            countListener.onCountChanged(selectedTags.size());
        }
    }

    @Override
    final boolean isChosen(TagEntity tag) {
        return selectedTags.containsKey(String.valueOf(tag.getId()));
    }
}
