/*
 * Draws an image view with its four corners rounded. Each draw renders the normal view into an
 * offscreen bitmap, erases a curved wedge at every corner with a DST_OUT paint, and copies the
 * result onto the real canvas. The corner radii come from XML attributes, or from the defaults
 * scaled by screen density when the view is built in code.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evlevia.android.zhuantou.ResourceIds;

/**
 * 通过此种方式，来实现圆角图片
 * 
 */
public class RoundAngleImageView extends ImageView {

    private Paint maskPaint;
    private Paint bitmapPaint;
    private int cornerRadiusX = 20;
    private int cornerRadiusY = 20;

    public RoundAngleImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.avatarStyleable);

            // With attributes present, the unscaled 20 is the pixel fallback, while XML dimensions
            // come back already converted to pixels.
            cornerRadiusX = a.getDimensionPixelSize(0, cornerRadiusX);
            cornerRadiusY = a.getDimensionPixelSize(1, cornerRadiusY);

        } else {
            // Example: density 2.0 turns the default 20 into 40 pixels for each radius.
            float den = context.getResources().getDisplayMetrics().density;
            cornerRadiusX *= den;
            cornerRadiusY *= den;
        }

        maskPaint = new Paint();
        maskPaint.setColor(0xffffffff);
        maskPaint.setAntiAlias(true);
        // DST_OUT removes destination pixels wherever this opaque paint draws, so the corner paths
        // cut transparent holes; anti-aliasing smooths the arc edge.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing into a private ARGB bitmap confines the erase to this view's own pixels, leaving
        // whatever lies beneath it on the real canvas untouched.
        Bitmap layerBmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(layerBmp);
        super.draw(c);

        // 左上角
        Path leftUpPath = new Path();
        leftUpPath.moveTo(0, cornerRadiusY);
        leftUpPath.lineTo(0, 0);
        leftUpPath.lineTo(cornerRadiusX, 0);
        // The path runs from the corner along both edges, then back along the quarter arc of a 2rx
        // by 2ry ellipse, so the closed region is the area outside the rounded corner.
        leftUpPath.arcTo(new RectF(0, 0, cornerRadiusX * 2, cornerRadiusY * 2), -90, -90);
        leftUpPath.close();
        c.drawPath(leftUpPath, maskPaint);

        // 右上角
        Path rightUpPath = new Path();
        rightUpPath.moveTo(getWidth(), cornerRadiusY);
        rightUpPath.lineTo(getWidth(), 0);
        rightUpPath.lineTo(getWidth() - cornerRadiusX, 0);
        rightUpPath.arcTo(
                new RectF(getWidth() - cornerRadiusX * 2, 0, getWidth(), 0 + cornerRadiusY * 2),
                -90, 90);

        rightUpPath.close();
        c.drawPath(rightUpPath, maskPaint);

        // 左下角
        Path leftlowPath = new Path();
        leftlowPath.moveTo(0, getHeight() - cornerRadiusY);
        leftlowPath.lineTo(0, getHeight());
        leftlowPath.lineTo(cornerRadiusX, getHeight());
        leftlowPath.arcTo(new RectF(0, getHeight() - cornerRadiusY * 2, 0 + cornerRadiusX * 2,
                getHeight()), 90, 90);
        leftlowPath.close();
        c.drawPath(leftlowPath, maskPaint);

        // 右下角
        Path rightlowPath = new Path();
        rightlowPath.moveTo(getWidth() - cornerRadiusX, getHeight());
        rightlowPath.lineTo(getWidth(), getHeight());
        rightlowPath.lineTo(getWidth(), getHeight() - cornerRadiusY);
        rightlowPath.arcTo(new RectF(getWidth() - cornerRadiusX * 2, getHeight() - cornerRadiusY * 2, getWidth() ,
                getHeight()), 0, 90);

        rightlowPath.close();
        c.drawPath(rightlowPath, maskPaint);

        canvas.drawBitmap(layerBmp, 0, 0, bitmapPaint);
        // A new bitmap is created on every draw and released here once it has been copied.
        layerBmp.recycle();
    }
}
