/*
 * Listener that, when an animation ends, calls stop on the view's f and stores a.a's current top
 * in the view's h; start and repeat do nothing.
 */
package com.yalantis.phoenix;

import android.view.animation.Animation;

final class c_2 implements Animation.AnimationListener {
    final PullToRefreshView a;

    c_2(PullToRefreshView refreshView) {
        this.a = refreshView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.a.f.stop();
        this.a.h = this.a.a.getTop();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
