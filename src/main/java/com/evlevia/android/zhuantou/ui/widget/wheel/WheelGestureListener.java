/*
 * Turns gestures on a WheelView into scrolling. A drag scrolls by the finger distance. A fling
 * starts the scroller from the current item's position. A touch during a fling stops it.
 */
package com.evlevia.android.zhuantou.ui.widget.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelGestureListener
		extends GestureDetector.SimpleOnGestureListener {

	// ---------- Members ----------

	final WheelView wheel;

	// ---------- Constructor ----------
	WheelGestureListener(WheelView view) {
		this.wheel = view;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		// A down event is consumed only during a fling, where it stops the scroller and cancels
		// the scroll.
		if (this.wheel.isFlinging) {
			this.wheel.scroller.forceFinished(true);
			this.wheel.cancelScroll();
			return true;
		}
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// flinged by user
		this.wheel.scrollPosition = this.wheel.currentIndex
				* this.wheel.getItemHeight() + this.wheel.itemOffset;
		// Non-cyclic wheels are bounded to 0 through itemCount*itemHeight, while cyclic wheels
		// span ±Integer.MAX_VALUE. Velocity is halved and negated, so a downward swipe lowers the
		// position.
		int maxPosition = this.wheel.cyclic ? Integer.MAX_VALUE
				: (this.wheel.adapter.getItemCount() * this.wheel.getItemHeight());
		this.wheel.scroller.fling(0, this.wheel.scrollPosition, 0,
				(int) -velocityY / 2, 0, 0,
				this.wheel.cyclic ? -maxPosition : 0, maxPosition);
		WheelView.startFlingAnimation(this.wheel);
		return true;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		WheelView.stopScroller(this.wheel);
		WheelView.scrollBy(this.wheel, (int) -distanceY);
		return true;
	}
}
