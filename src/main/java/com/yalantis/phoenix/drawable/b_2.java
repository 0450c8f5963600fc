/*
 * Draws a three-layer pull-to-refresh header whose layout follows the pull fraction q, the
 * rotation r and the vertical offset e. A runnable posted from the constructor calls b with the
 * view width, which sizes every layer and decodes its bitmaps; until then f is zero and draw
 * paints nothing. Callers feed q and offsets through the a overloads, while start runs the looping
 * animation d, whose frames set r and switch the center layer to a reverse spin until stop clears
 * it.
 */
package com.yalantis.phoenix.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.yalantis.phoenix.PullToRefreshView;

public final class b_2 extends a_2 implements Animatable {
    /**
     * Linear timing makes the spin driven by d advance at a constant rate.
     */
    private static final Interpolator a = new LinearInterpolator();
    /**
     * Side in pixels of the square center bitmap t.
     */
    private int n;
    private Bitmap u;
    private Bitmap t;
    private PullToRefreshView b;
    private int f;
    private int g;
    private float i;
    private int j;
    private float k;
    private float l;
    private float m;
    private float o;
    private float p;
    private float q;
    /**
     * True between start and stop; switches draw to the refresh spin.
     */
    private boolean v;
    /**
     * Accumulated by a(int); b resets it to minus b.a(), and draw translates the canvas by it.
     */
    private int e;
    private Bitmap s;
    private Matrix c;
    private float r;
    private Animation d_3;
    private float h;


    public b_2(PullToRefreshView refreshView) {
        super(refreshView);
        this.n = 100;
        this.q = 0.0F;
        this.r = 0.0F;
        this.v = false;
        this.b = refreshView;
        this.c = new Matrix();
        this.d_3 = new d(this);
        // Repeat count -1 and mode 1 are Animation.INFINITE and RESTART, so r runs from 0 to 1
        // every 1000 ms until the animation is cleared.
        this.d_3.setRepeatCount(-1);
        this.d_3.setRepeatMode(1);
        this.d_3.setInterpolator(a);
        this.d_3.setDuration(1000L);
        // Posted rather than called here, so getWidth is read later on the view's thread; b
        // ignores a width of 0.
        refreshView.post(new c_2(this, refreshView));
    }

    public final void a(float rotation) {
        this.r = rotation;
        this.invalidateSelf();
    }

    @Override
    public final void a(float percent, boolean rotate) {
        this.q = percent;
        // Only when rotate is true does the pull fraction also drive the rotation.
        if(rotate) {
            this.a(percent);
        }

    }

    @Override
    public final void a(int offset) {
        this.e += offset;
        this.invalidateSelf();
    }

    public final void b(int width) {
        // Recomputes only for a positive width that differs from the last, so repeated calls do
        // not decode the bitmaps again. Example with width 1000 and b.a() of 300: g = 650, h =
        // 247, j = 220, k = 36, l = 14, o = 300, p = 30, e = -300.
        if(width > 0 && width != this.f) {
            this.f = width;
            this.g = (int)(0.65F * (float)this.f);
            this.h = (float)this.g * 0.38F;
            this.i = com.yalantis.phoenix.b.a_2.a(this.a(), 15);
            this.j = (int)(0.22F * (float)this.f);
            this.k = (float)this.b.a() - (float)this.j * 1.2F;
            this.l = (float)this.b.a() - (float)this.j * 1.3F;
            this.m = com.yalantis.phoenix.b.a_2.a(this.a(), 10);
            this.o = 0.3F * (float)this.f;
            this.p = 0.1F * (float)this.b.a();
            this.e = -this.b.a();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores two bytes per pixel and has no alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            this.s = BitmapFactory.decodeResource(this.a().getResources(), com.yalantis.phoenix.d.a_2.a, options);
            this.s = Bitmap.createScaledBitmap(this.s, this.f, this.g, true);
            this.u = BitmapFactory.decodeResource(this.a().getResources(), com.yalantis.phoenix.d.a_2.c, options);
            // The town below the sky, scaled to height j.
            this.u = Bitmap.createScaledBitmap(this.u, this.f, (int)(0.22F * (float)this.f), true);
            this.t = BitmapFactory.decodeResource(this.a().getResources(), com.yalantis.phoenix.d.a_2.b, options);
            this.t = Bitmap.createScaledBitmap(this.t, this.n, this.n, true);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        float bottomScale = 1.2F;
        if(this.f > 0) {
            int saveCount = canvas.save();
            // The clip spans -e to b.a() in translated coordinates, so on the canvas it covers 0
            // to b.a() + e; at the initial e of -b.a() nothing shows.
            canvas.translate(0.0F, (float)this.e);
            canvas.clipRect(0, -this.e, this.f, this.b.a());

            // top bitmap: scaled back towards its own size in the second half of the pull
            Matrix topMatrix = this.c;
            // The one Matrix c is reset before each layer, so each drawBitmap sees only its own
            // transform.
            topMatrix.reset();
            float topPercent = Math.min(1.0F, Math.abs(this.q));
            float topOverHalf = topPercent - 0.5F;
            float topScale;
            if(topOverHalf > 0.0F) {
                // Example: q = 0.75 gives topOverHalf 0.25 and scale 1.05 - 0.5 * 0.05 = 1.025,
                // reaching 1.0 at a full pull.
                topScale = 1.05F - topOverHalf / 0.5F * 0.049999952F;
            } else {
                topScale = 1.05F;
            }
            // Shifts left by half the added width so the enlarged bitmap stays centered; width
            // 1000 at 1.025 gives -12.5.
            float topX = -((float)this.f * topScale - (float)this.f) / 2.0F;
            float topBaseY = (1.0F - topPercent) * (float)this.b.a() - this.h - (float)this.g * (topScale - 1.0F) / 2.0F;
            float topY = topPercent * this.i + topBaseY;
            topMatrix.postScale(topScale, topScale);
            topMatrix.postTranslate(topX, topY);
            canvas.drawBitmap(this.s, topMatrix, null);

            // center bitmap: moved, shrunk and rotated around its own center
            Matrix centerMatrix = this.c;
            centerMatrix.reset();
            float centerPercent = this.q;
            if(centerPercent > 1.0F) {
                // Pulls beyond 1 are damped tenfold: q = 2 gives 1.1.
                centerPercent = (centerPercent + 9.0F) / 10.0F;
            }
            float halfSize = (float)this.n / 2.0F;
            float centerX = this.o;
            // Subtracting e cancels the canvas translation; the int division by 2 drops an odd
            // remainder.
            float centerY = this.p + (float)(this.b.a() / 2) * (1.0F - centerPercent) - (float)this.e;
            float centerOverHalf = centerPercent - 0.5F;
            float rotateGrowth;
            float pivotX;
            float pivotY;
            if(centerOverHalf > 0.0F) {
                float scalePercent = centerOverHalf / 0.5F;
                float centerScale = 1.0F - 0.25F * scalePercent;
                rotateGrowth = 1.2F + scalePercent * 0.29999995F;
                // With pre-operations the bitmap is scaled first and then translated; the x term
                // keeps its horizontal center fixed while y is stretched by 2 - scale.
                centerMatrix.preTranslate(halfSize - halfSize * centerScale + centerX, (2.0F - centerScale) * centerY);
                centerMatrix.preScale(centerScale, centerScale);
                pivotX = centerX + halfSize;
                pivotY = (2.0F - centerScale) * centerY + halfSize * centerScale;
            } else {
                centerMatrix.postTranslate(centerX, centerY);
                pivotX = centerX + halfSize;
                pivotY = centerY + halfSize;
                rotateGrowth = 1.2F;
            }

            // Example: not running, r = 0.5 and centerPercent at most 0.5 give 0.5 * 360 * 1.2 =
            // 216 degrees; running, r = 0.25 gives -90, one reverse turn per 1000 ms.
            float angle = (float)(this.v ? -360 : 360) * this.r;
            centerMatrix.postRotate((this.v ? 1.0F : rotateGrowth) * angle, pivotX, pivotY);
            canvas.drawBitmap(this.t, centerMatrix, null);

            // bottom bitmap: grows and moves up in the second half of the pull
            Matrix bottomMatrix = this.c;
            bottomMatrix.reset();
            float bottomPercent = Math.min(1.0F, Math.abs(this.q));
            float bottomOverHalf = bottomPercent - 0.5F;
            float bottomTop;
            float bottomShift;
            if(bottomOverHalf > 0.0F) {
                float scalePercent = bottomOverHalf / 0.5F;
                // Scale rises from 1.2 to about 1.3 and the shift falls from m back to zero over
                // the second half of the pull; in the first half the shift grows from 0 to m.
                bottomScale = 1.2F + 0.099999905F * scalePercent;
                // With k = 36 and l = 14, bottomTop goes from 36 at half to 58 at a full pull.
                bottomTop = this.k - (this.l - this.k) * scalePercent;
                bottomShift = (1.0F - scalePercent) * this.m;
            } else {
                bottomTop = this.k;
                bottomShift = bottomPercent / 0.5F * this.m;
            }

            float bottomX = -((float)this.f * bottomScale - (float)this.f) / 2.0F;
            float bottomY = bottomShift + (bottomTop + (1.0F - bottomPercent) * (float)this.b.a() - (float)this.j * (bottomScale - 1.0F) / 2.0F);
            bottomMatrix.postScale(bottomScale, bottomScale);
            bottomMatrix.postTranslate(bottomX, bottomY);
            canvas.drawBitmap(this.u, bottomMatrix, null);
            // Undoes the translate and clip taken after the save.
            canvas.restoreToCount(saveCount);
        }

    }

    @Override
    public final boolean isRunning() {
        return false;
    }

    @Override
    protected final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        // The requested bottom is ignored; the height is always g, for example 650 for width 1000.
        super.setBounds(left, top, right, top + this.g);
    }

    @Override
    public final void start() {
        // reset restarts d from time zero, and v makes draw use the reverse spin.
        this.d_3.reset();
        this.v = true;
        this.b.startAnimation(this.d_3);
    }

    @Override
    public final void stop() {
        // Clears the view's animation, returns to pull mode and zeroes q and r, redrawing through
        // a(0).
        this.b.clearAnimation();
        this.v = false;
        this.q = 0.0F;
        this.a(0.0F);
    }
}
