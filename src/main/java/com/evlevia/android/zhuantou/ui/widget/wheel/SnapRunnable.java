/*
 * Polls a WeekSelectWheel's scroll position until it stops changing, then snaps to the nearest
 * item. If the position is already aligned it sets currentIndex at once; otherwise it posts
 * SnapForwardRunnable or SnapBackRunnable.
 */
package com.evlevia.android.zhuantou.ui.widget.wheel;

final class SnapRunnable implements Runnable {
    final WeekSelectWheel wheel;

    SnapRunnable(final WeekSelectWheel wheel) {
        this.wheel = wheel;
    }

    @Override
    public final void run() {
        int scrollY = this.wheel.getScrollY();
        if (this.wheel.lastScrollY - scrollY == 0) {// check stop
            // With itemHeight 50 and lastScrollY 130, deltaY is 30 and currentItem is 2; since 30
            // > 25 the wheel snaps forward.
            int deltaY = this.wheel.lastScrollY % this.wheel.itemHeight;
            int currentItem = this.wheel.lastScrollY / this.wheel.itemHeight;
            if (deltaY == 0) {
            	//计算当前的属于哪个item
                this.wheel.currentIndex = currentItem + this.wheel.baseIndex;
                this.wheel.notifyChanged();
            } else {
                if (deltaY > this.wheel.itemHeight / 2) {// to next
                    this.wheel.post(new SnapForwardRunnable(this, deltaY, currentItem));
                } else {
                    this.wheel.post(new SnapBackRunnable(this, deltaY, currentItem));
                }
            }
        } else {
            // Still moving, so the position is recorded and checked again after snapDelay.
            this.wheel.lastScrollY = this.wheel.getScrollY();
            this.wheel.postDelayed(this.wheel.snapRunnable, this.wheel.snapDelay);
        }
    }
}
