/*
 * Gives ViewPager pages a zoom-and-fade effect. Pages more than one page away are hidden, and
 * pages near the center shrink to 85% and fade to half opacity as they move off.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

public final class DepthPageTransformer
implements ViewPager.PageTransformer {
    @Override
    @SuppressLint(value={"NewApi"})
    public final void transformPage(View view, float position) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (position < -1.0f) {
            view.setAlpha(0.0f);
            return;
        }
        if (position <= 1.0f) {
            // Scale falls linearly with distance and clamps at 0.85, so it stays 0.85 from a
            // distance of 0.15 out to 1; for example, position 0.1 gives 0.9.
            float scale = Math.max(0.85f, 1.0f - Math.abs(position));
            float verticalMargin = (1.0f - scale) * height / 2.0f;
            float horizontalMargin = (1.0f - scale) * width / 2.0f;
            // The translation pulls the shrunken page back toward the center. With width 1000,
            // height 1600 and scale 0.9, the margins are 50 and 80, so a page at 0.1 moves by -50
            // + 40 = -10.
            if (position < 0.0f) {
                view.setTranslationX(horizontalMargin - verticalMargin / 2.0f);
            } else {
                view.setTranslationX(- horizontalMargin + verticalMargin / 2.0f);
            }
            view.setScaleX(scale);
            view.setScaleY(scale);
            // 0.14999998f is 1 - 0.85 in float, so scale 0.85..1 maps to alpha 0.5..1; scale 0.9
            // gives about 0.67.
            view.setAlpha(0.5f + 0.5f * ((scale - 0.85f) / 0.14999998f));
            return;
        }
        view.setAlpha(0.0f);
    }
}
