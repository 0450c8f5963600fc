/*
 * Called by TagSelectAdapter when a tag is selected, it refreshes the owner's tagAdapter so the
 * list redraws its selection state.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.ui.adapter.TagSelectAdapter;

final class RecommendAdapterDataListener implements TagSelectAdapter.TagSelectListener {
    final RecommendEditActivity owner;

    RecommendAdapterDataListener(RecommendEditActivity activity) {
        owner = activity;
    }

    @Override
    public final void onSelected() {
        owner.tagAdapter.notifyDataSetChanged();
    }
}
