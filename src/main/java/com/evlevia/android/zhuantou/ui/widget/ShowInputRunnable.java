/*
 * Asks the input method to show the keyboard for the search box; flag 2 is SHOW_FORCED.
 */
package com.evlevia.android.zhuantou.ui.widget;

final class ShowInputRunnable implements Runnable {
    final SearchTagPopup owner;

    ShowInputRunnable(SearchTagPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.inputMethodManager.showSoftInput(owner.searchEditText, 2);
    }
}
