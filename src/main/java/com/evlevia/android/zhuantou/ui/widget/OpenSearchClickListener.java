package com.evlevia.android.zhuantou.ui.widget;

import android.view.View;

final class OpenSearchClickListener implements View.OnClickListener {
    final SearchTagPopup owner;

    OpenSearchClickListener(SearchTagPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // 8 is GONE and 0 is VISIBLE. restoreTopBar reverses these three steps.
        owner.topBarSearchButton.setVisibility(8);
        owner.topBarCommon.setVisibility(8);
        owner.searchWriteBackground.setVisibility(0);
        // Posted rather than called directly, so the keyboard request runs after this click has
        // finished.
        SearchTagPopup.delayHandler.postDelayed(new ShowInputRunnable(owner), 0L);
    }
}
