/*
 * Scrolls a WeekSelectWheel back by the leftover offset to the item boundary below lastScrollY. It
 * then sets currentIndex to index plus baseIndex and calls notifyChanged.
 */
package com.evlevia.android.zhuantou.ui.widget.wheel;

final class SnapBackRunnable implements Runnable {
	final SnapRunnable owner;
	final int offset;
	final int index;

	SnapBackRunnable(SnapRunnable paramSnapRunnable, int offset, int index) {
		this.owner = paramSnapRunnable;
		this.offset = offset;
		this.index = index;
	}

	@Override
	public final void run() {
		owner.wheel.smoothScrollTo(0, owner.wheel.lastScrollY - this.offset);
		owner.wheel.currentIndex = (this.index + owner.wheel.baseIndex);
		owner.wheel.notifyChanged();
	}
}
