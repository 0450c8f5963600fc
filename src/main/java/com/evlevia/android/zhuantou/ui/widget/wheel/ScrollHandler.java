/*
 * Drives scroller animation for a WheelView. Each message advances the scroller, scrolls the wheel
 * by the change since the last step, and re-sends a message with the same what until the scroller
 * finishes. It then settles on an item when what is 0, or finishes the fling otherwise.
 */
package com.evlevia.android.zhuantou.ui.widget.wheel;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {
	final WheelView wheel;

	ScrollHandler(WheelView view) {
		this.wheel = view;
	}

	@Override
	public final void handleMessage(Message message) {
		this.wheel.scroller.computeScrollOffset();// calculate the position of currY
		int currY = this.wheel.scroller.getCurrY();
		// scrollPosition holds the previous scroller y, so going from 120 to 100 gives a delta of
		// 20.
		int delta = this.wheel.scrollPosition - currY;
		this.wheel.scrollPosition = currY;
		if (delta != 0) {
			WheelView.scrollBy(this.wheel, delta);
		}

		if (Math.abs(currY - this.wheel.scroller.getFinalY()) <= 0) {
			this.wheel.scroller.getFinalY();
			this.wheel.scroller.forceFinished(true);
		}
		if (!this.wheel.scroller.isFinished()) {
			this.wheel.scrollHandler.sendEmptyMessage(message.what);
		} else if (message.what == 0) {
			this.wheel.settleOnItem();
		} else {
			this.wheel.finishFling();
		}
	}
}
