/*
 * Scrolls a WeekSelectWheel forward to the next item boundary, at lastScrollY minus offset plus
 * itemHeight. With itemHeight 50, 130 - 30 + 50 gives 150. currentIndex becomes index + baseIndex
 * + 1, then notifyChanged is called.
 */
package com.evlevia.android.zhuantou.ui.widget.wheel;

final class SnapForwardRunnable implements Runnable {
    final SnapRunnable owner;
    final int offset;
    final int index;

    SnapForwardRunnable(SnapRunnable paramSnapRunnable, int offset, int index) {
        this.owner = paramSnapRunnable;
        this.offset = offset;
        this.index = index;
    }

    @Override
    public final void run() {
        owner.wheel.smoothScrollTo(0, owner.wheel.lastScrollY - this.offset + owner.wheel.itemHeight);
        owner.wheel.currentIndex = (this.index + owner.wheel.baseIndex + 1);
        owner.wheel.notifyChanged();
    }
}
