/*
 * Enters search mode by hiding the search button and common top bar and showing the input area.
 * SearchBackKeyListener treats the search button being GONE as this mode.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.View;

final class OpenSearchClickListener implements View.OnClickListener {
    final SearchTagPopup owner;

    OpenSearchClickListener(SearchTagPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.topBarSearchButton.setVisibility(View.GONE);
        owner.topBarCommon.setVisibility(View.GONE);
        owner.searchWriteBackground.setVisibility(View.VISIBLE);
        // Posting the keyboard request, even at zero delay, runs it after this click returns, once
        // the edit box is visible.
        SearchTagPopup.delayHandler.postDelayed(new ShowInputRunnable(owner), 0L);
    }
}
