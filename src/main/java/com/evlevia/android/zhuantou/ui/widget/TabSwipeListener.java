/*
 * Turns horizontal flings on the tag list into tab switches. A right swipe selects the area tab
 * and a left swipe the ability tab, each with the same reset steps as AreaTabClickListener and
 * AbilityTabClickListener.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.View;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class TabSwipeListener extends GestureDetector.SimpleOnGestureListener {
    final SearchTagPopup owner;

    TabSwipeListener(SearchTagPopup owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        try {
            // A positive f means the finger moved right between the fling's down event and its
            // final event.
            float f = motionEvent2.getX() - motionEvent.getX();
            // a swipe over a third of the screen width switches the tab
            if (f > owner.screenWidth / 3 && owner.areaIndicator.getVisibility() != 0) {
                owner.tagAdapter.setTagGroups(owner.areaTags);
                owner.tagAdapter.clearSelection();
                owner.doneTextView.setSelected(false);
                owner.confirmReady = false;
                owner.abilityTextView.setSelected(false);
                owner.areaTextView.setSelected(true);
                owner.abilityIndicator.setVisibility(View.INVISIBLE);
                owner.areaIndicator.setVisibility(View.VISIBLE);
                owner.areaPaint.setFakeBoldText(true);
                owner.abilityPaint.setFakeBoldText(false);
                return true;
            }
            // The same threshold applies to the left: for 1080, a swipe below -360 px selects the
            // ability tab when its indicator is not visible.
            if (f < - owner.screenWidth / 3 && owner.abilityIndicator.getVisibility() != 0) {
                owner.tagAdapter.setTagGroups(owner.abilityTags);
                owner.tagAdapter.clearSelection();
                owner.doneTextView.setSelected(false);
                owner.confirmReady = false;
                owner.abilityTextView.setSelected(true);
                owner.areaTextView.setSelected(false);
                owner.abilityIndicator.setVisibility(View.VISIBLE);
                owner.areaIndicator.setVisibility(View.INVISIBLE);
                owner.areaPaint.setFakeBoldText(false);
                owner.abilityPaint.setFakeBoldText(true);
                return true;
            }
        }
        catch (Exception ignored) {
        }
        // Any exception in the switch is swallowed, and true is returned whether or not a tab
        // changed.
        return true;
    }
}
