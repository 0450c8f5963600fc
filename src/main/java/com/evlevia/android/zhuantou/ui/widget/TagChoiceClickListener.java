/*
 * Toggles one tag in a TagsMutilChoseGroup, keeping the group's selectedIndexes and selectionCount
 * in step with the selected state.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.View;
import android.widget.TextView;

final class TagChoiceClickListener implements View.OnClickListener {
    final TagsMutilChoseGroup group;
    final TextView tagView;

    TagChoiceClickListener(TagsMutilChoseGroup group, TextView tagView) {
        this.group = group;
        this.tagView = tagView;
    }

    @Override
    public final void onClick(View view) {
        // Selected state is read from the clicked view but written to tagView.
        if (view.isSelected()) {
            tagView.setSelected(false);
            // getTag() returns Object, so remove takes the Integer as a value rather than as a
            // position, and the count drops only if the tag was listed.
            if (group.selectedIndexes.contains(view.getTag())) {
                group.selectedIndexes.remove(view.getTag());
                --group.selectionCount;
            }
        } else if (group.selectionCount < 3) {
            // at most three tags can be selected at once
            tagView.setSelected(true);
            // The contains check keeps an index from being added or counted twice.
            if (!group.selectedIndexes.contains(view.getTag())) {
                group.selectedIndexes.add((Integer)view.getTag());
                ++group.selectionCount;
            }
        }
    }
}
