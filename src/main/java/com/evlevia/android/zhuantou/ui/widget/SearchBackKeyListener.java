/*
 * Makes the back key on the search box leave search mode rather than pass on.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.KeyEvent;
import android.view.View;

final class SearchBackKeyListener implements View.OnKeyListener {
    final SearchTagPopup owner;

    SearchBackKeyListener(SearchTagPopup owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean result = false;
        // Key code 4 is KEYCODE_BACK and visibility 8 is GONE. Down and up both arrive, but after
        // the first restoreTopBar the button is VISIBLE, so the second event does nothing.
        if (i == 4) {
            if (owner.topBarSearchButton.getVisibility() == 8) {
                owner.restoreTopBar();
            }
            // Back is consumed even when search mode is not active.
            return true;
        }
        return result;
    }
}
