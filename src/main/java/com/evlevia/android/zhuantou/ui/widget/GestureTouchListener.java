/*
 * Feeds every touch on the tag list to the popup's gesture detector so TabSwipeListener sees
 * flings. Returning false leaves scrolling and item clicks to the list itself.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
    final SearchTagPopup owner;

    GestureTouchListener(SearchTagPopup owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        owner.gestureDetector.onTouchEvent(event);
        return false;
    }
}
