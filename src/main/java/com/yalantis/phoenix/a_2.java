/*
 * Animation that forwards each interpolated time, from 0 to 1, to a static method of
 * PullToRefreshView, ignoring the Transformation.
 */
package com.yalantis.phoenix;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class a_2 extends Animation {
    final PullToRefreshView a;

    a_2(PullToRefreshView refreshView) {
        this.a = refreshView;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        PullToRefreshView.access$4300(this.a, interpolatedTime);
    }
}
