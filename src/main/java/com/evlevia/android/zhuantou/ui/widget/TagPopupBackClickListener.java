/*
 * Back-arrow handler that hands the adapter's current selection to the popup's
 * OnTagsSelectedListener without closing the window.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.View;

final class TagPopupBackClickListener implements View.OnClickListener {
    final TagPopupWindow owner;

    TagPopupBackClickListener(TagPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.tagSelectListener.onTagsSelected(owner.tagAdapter.getSelectedTags());
    }
}
