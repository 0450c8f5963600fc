/*
 * Animation started by drawable b_2.start; each frame passes the interpolated time to a(float),
 * setting the rotation and redrawing.
 */
package com.yalantis.phoenix.drawable;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class d extends Animation {
    final b_2 a;

    d(b_2 drawable) {
        this.a = drawable;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        this.a.a(interpolatedTime);
    }

}
