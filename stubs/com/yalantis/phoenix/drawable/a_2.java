/*
 * Stand-in for the Phoenix pull-to-refresh library's base refresh drawable (obfuscated
 * drawable.a_2), which no registry serves: a drawable that the PullToRefreshView shows above its
 * content, told how far it is pulled and moved with the content.
 */
package com.yalantis.phoenix.drawable;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.yalantis.phoenix.PullToRefreshView;

public abstract class a_2 extends Drawable implements Animatable {

    private final PullToRefreshView view;

    protected a_2(PullToRefreshView view) {
        this.view = view;
    }

    /** The context of the view it is drawn in. */
    public final Context a() {
        return view.getContext();
    }

    /** How far the content is pulled, 1 at the refresh distance; rotate turns the drawing with it. */
    public abstract void a(float percent, boolean rotate);

    /** Moves the drawing with the content by offset pixels. */
    public abstract void a(int offset);

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
