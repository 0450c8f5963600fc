/*
 * Click listener that closes its owner's popup window, whatever view was clicked.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.View;

final class SearchTagDismissClickListener implements View.OnClickListener {
    /**
     * The popup closed on click; set once by the constructor.
     */
    final SearchTagPopup owner;

    SearchTagDismissClickListener(SearchTagPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Only dismisses. The search bar and keyboard state are left unchanged.
        owner.popupWindow.dismiss();
    }
}
