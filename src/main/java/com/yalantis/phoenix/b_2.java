/*
 * Animation whose frames interpolate a target top from the view's m to its e, move a.a by the
 * difference, and ease g from n down to 1.
 */
package com.yalantis.phoenix;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class b_2 extends Animation {
    final PullToRefreshView a;

    b_2(PullToRefreshView refreshView) {
        this.a = refreshView;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Example: m = 100, e = 0 and t = 0.5 give targetTop 50; the offset is measured from a.a's
        // current top.
        int targetTop = (int)((float)(this.a.e - this.a.m) * interpolatedTime) + this.a.m;
        int offset = targetTop - this.a.a.getTop();
        this.a.g = this.a.n - (this.a.n - 1.0F) * interpolatedTime;
        this.a.f.a(this.a.g, false);
        PullToRefreshView.access$5100(this.a, offset);
    }
}
