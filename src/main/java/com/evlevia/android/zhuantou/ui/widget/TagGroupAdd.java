/*
 * Arranges pill-shaped text tags in rows that wrap, optionally followed by one extra tag that
 * shows a hint, and reports taps on any tag through a single listener. The constructor resolves
 * colors, sizes and spacing from styled attributes, falling back to dp and sp defaults. Each
 * TagView reads those values when it is built, so they must be settled before tags are created.
 * setTags rebuilds every child from a list and re-appends the hint tag once enableInput has been
 * called. onMeasure and onLayout share one rule: children flow left to right and start a new row
 * when the next one would pass the usable width.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class TagGroupAdd extends ViewGroup {
    /**
     * Fallback colors, used only when the styled attributes don't supply a value.
     */
    private final int defaultBorderColor = Color.rgb(73, 193, 32);
    private final int defaultCheckedBorderColor = Color.rgb(73, 193, 32);
    private final int defaultFillColor = Color.rgb(73, 193, 32);
    private final int defaultSelectedFillColor = Color.rgb(237, 237, 237);
    private final int defaultTextColor = Color.rgb(73, 193, 32);
    private final int disabledColor = Color.rgb(170, 170, 170);
    private final int hintTextColor = Color.argb(128, 0, 0, 0);
    private final int darkTextColor = Color.argb(128 + 94, 0, 0, 0);

    /**
     * All three fallbacks are opaque white, so an absent fill or cross color paints white rather
     * than transparent.
     */
    private final int clearColor = 0xffffffff;
    private final int whiteColor = 0xffffffff;
    private final int noColor = 0xffffffff;

    private final float defaultStrokeWidth;
    private final float defaultTextSize;
    private final float defaultHorizontalSpacing;
    private final float defaultVerticalSpacing;
    private final float defaultHorizontalPadding;
    private final float defaultVerticalPadding;

    private int hintColor;
    private int borderColor;
    private int textColor;
    private int fillColor;
    private int pressedBorderColor;
    private int pressedTextColor;
    private int checkedBorderColor;
    private int checkedTextColor;
    private int checkedFillColor;
    private int crossColor;
    private int selectedFillColor;
    private float strokeWidth;
    private float textSize;
    private int horizontalSpacing;
    private int verticalSpacing;
    private int horizontalPadding;
    private int verticalPadding;
    private CharSequence text;

    // Whether an input tag is appended at the end of the group.
    private boolean inputVisible;

    private OnTagAddListener listener;
    /**
     * The input tag's text is read when that tag is built, so it must be set before enableInput or
     * setTags.
     */
    String hintText;

    private ArrayList<String> tags = new ArrayList<String>();
    /**
     * One listener instance is shared by every tag, including the input tag.
     */
    private TagClickListener clickHandler = new TagClickListener();

    public TagGroupAdd(Context context) {
        this(context, null);
    }

    public TagGroupAdd(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.tagGroupStyle);
    }

    public TagGroupAdd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a;

        defaultStrokeWidth = dpToPx(0.5f);
        defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        defaultHorizontalSpacing = dpToPx(3);
        defaultVerticalSpacing = dpToPx(3);
        defaultHorizontalPadding = dpToPx(3);
        defaultVerticalPadding = dpToPx(3);

        // Indices 1 to 18 of the styleable are read below; each value comes from the XML
        // attributes, then from the theme's tagGroupStyle, or from the TagGroup style when the
        // theme has none.
        a = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.scrollStyleable, defStyle, R.style.TagGroup);
        try {
            text = a.getText(1);
            borderColor = a.getColor(2, defaultBorderColor);
            textColor = a.getColor(3, defaultTextColor);
            fillColor = a.getColor(4, clearColor);
            pressedBorderColor = a.getColor(5, disabledColor);
            hintColor = a.getColor(6, hintTextColor);
            pressedTextColor = a.getColor(7, darkTextColor);
            checkedBorderColor = a.getColor(8, defaultCheckedBorderColor);
            checkedTextColor = a.getColor(9, whiteColor);
            crossColor = a.getColor(10, noColor);
            checkedFillColor = a.getColor(11, defaultFillColor);
            selectedFillColor = a.getColor(12, defaultSelectedFillColor);
            strokeWidth = a.getDimension(13, defaultStrokeWidth);
            textSize = a.getDimension(14, defaultTextSize);
            // Spacing and padding are truncated to whole pixels; for example, 3dp at density 1.5
            // gives 4.5 and is stored as 4.
            horizontalSpacing = (int) a.getDimension(15, defaultHorizontalSpacing);
            verticalSpacing = (int) a.getDimension(16, defaultVerticalSpacing);
            horizontalPadding = (int) a.getDimension(17, defaultHorizontalPadding);
            verticalPadding = (int) a.getDimension(18, defaultVerticalPadding);
        } finally {
            a.recycle();
        }
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Appends one trailing tag that carries hintText when input is enabled and empty text
     * otherwise; its minimum width is 250 pixels and its taps go to the shared listener.
     */
    private void addInputTag() {
        TagView tagInput;
        if (inputVisible) {
            tagInput = new TagView(getContext(), hintText);
        } else {
            tagInput = new TagView(getContext(), null);
        }
        tagInput.setMinWidth((int) 250);
        tagInput.setOnClickListener(clickHandler);
        addView(tagInput);
    }

    /**
     * The flag is set before appending so the new tag picks up hintText; each call appends another
     * input tag, and later setTags calls re-append one automatically.
     */
    public final void enableInput() {
        inputVisible = true;
        addInputTag();
    }

    /**
     * A single tag: a text view that paints its own rounded background, border and optional cross,
     * with its geometry rebuilt on every size change.
     */
    final class TagView extends TextView {
        private boolean checked = false;
        private boolean selected = false;

        private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        private RectF leftCap = new RectF();
        private RectF rightCap = new RectF();
        private RectF horizontalRect = new RectF();
        private RectF verticalRect = new RectF();
        private RectF closeRect = new RectF();

        private Rect textBounds = new Rect();
        private Path outlinePath = new Path();
        private PathEffect dashEffect = new DashPathEffect(new float[]{10, 5}, 0);

        private static final int STATE_NORMAL = 1;
        private static final int STATE_INPUT = 2;
        private int state;

        public TagView(Context context, CharSequence text) {
            super(context);

            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(strokeWidth);
            fillPaint.setStyle(Paint.Style.FILL);
            crossPaint.setStyle(Paint.Style.FILL);
            crossPaint.setStrokeWidth(20);
            crossPaint.setColor(crossColor);

            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            setLayoutParams(new LayoutParams());
            setGravity(Gravity.CENTER);
            setText(text);
            // The minimum height is a raw 70 pixels, not scaled by density.
            setMinHeight(70);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            state = STATE_NORMAL;

            setClickable(inputVisible);
            setFocusable(false);
            setFocusableInTouchMode(false);
            setHint(null);
            setMovementMethod(null);

            // At construction state is STATE_NORMAL and checked is false, so either branch paints
            // a solid border in borderColor, with fillColor behind text in textColor.
            if (inputVisible) {
                if (state == STATE_INPUT) {
                    borderPaint.setColor(pressedBorderColor);
                    borderPaint.setPathEffect(dashEffect);
                    fillPaint.setColor(fillColor);
                    setHintTextColor(hintColor);
                    setTextColor(pressedTextColor);
                } else {
                    borderPaint.setPathEffect(null);
                    if (checked) {
                        borderPaint.setColor(checkedBorderColor);
                        fillPaint.setColor(checkedFillColor);
                        setTextColor(checkedTextColor);
                    } else {
                        borderPaint.setColor(borderColor);
                        fillPaint.setColor(fillColor);
                        setTextColor(textColor);
                    }
                }
            } else {
                borderPaint.setColor(borderColor);
                fillPaint.setColor(fillColor);
                setTextColor(textColor);
            }

            if (selected) {
                fillPaint.setColor(selectedFillColor);
            }
        }

        /**
         * Fills the background first as 70-degree slices of the two end circles plus two crossing
         * rectangles, then the cross if checked, then the border, and finally the text so it sits
         * on top.
         */
        protected final void onDraw(Canvas canvas) {
            canvas.drawArc(leftCap, -180, 70, true, fillPaint);
            canvas.drawArc(leftCap, -270, 70, true, fillPaint);

            canvas.drawArc(rightCap, -90, 70, true, fillPaint);
            canvas.drawArc(rightCap, 0, 70, true, fillPaint);

            canvas.drawRect(horizontalRect, fillPaint);
            canvas.drawRect(verticalRect, fillPaint);
            if (checked) {
                canvas.save();
                // Rotating 45 degrees around the cross area's center turns the horizontal and
                // vertical lines into an X; save and restore keep the rotation off the later
                // border and text.
                canvas.rotate(45, closeRect.centerX(), closeRect.centerY());
                canvas.drawLine(closeRect.left, closeRect.centerY(), closeRect.right,
                        closeRect.centerY(), crossPaint);
                canvas.drawLine(closeRect.centerX(), closeRect.top, closeRect.centerX(),
                        closeRect.bottom, crossPaint);
                canvas.restore();
            }
            canvas.drawPath(outlinePath, borderPaint);
            super.onDraw(canvas);
        }

        protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            // The shape is inset by the stroke width so the border stroke stays inside the view.
            int offset = (int) strokeWidth;
            int left = 0 + offset;
            int top = 0 + offset;
            int right = (int) (left + w - 2 * strokeWidth);
            int bottom = (int) (top + h - 2 * strokeWidth);

            // Radius equals the full inner height, so each cap is a circle as tall as the tag and
            // the ends come out semicircular.
            int radius = bottom - top;

            // Example: w 200, h 70 and stroke 1 give left 1, top 1, right 199, bottom 69, radius
            // 68 and capCenter 34; leftCap spans x 1 to 69 and rightCap spans x 131 to 199.
            leftCap.set(left, top, left + radius, top + radius);
            rightCap.set(right - radius, top, right, top + radius);

            outlinePath.reset();

            outlinePath.addArc(leftCap, -180, 90);
            outlinePath.addArc(leftCap, -270, 90);

            outlinePath.addArc(rightCap, -90, 90);
            outlinePath.addArc(rightCap, 0, 90);

            final int capCenter = (int) (radius / 2f);
            outlinePath.moveTo(left + capCenter, top);
            outlinePath.lineTo(right - capCenter, top);

            outlinePath.moveTo(left + capCenter, bottom);
            outlinePath.lineTo(right - capCenter, bottom);

            outlinePath.moveTo(left, top + capCenter);
            outlinePath.lineTo(left, bottom - capCenter);

            outlinePath.moveTo(right, top + capCenter);
            outlinePath.lineTo(right, bottom - capCenter);

            // Because the radius equals the height, the horizontal rectangle collapses to zero
            // height (35 to 35 in the example), while the vertical one spans x 35 to 165 and fills
            // the space between the caps.
            horizontalRect.set(left, top + capCenter, right, bottom - capCenter);
            verticalRect.set(left + capCenter, top, right - capCenter, bottom);

            // In the example outerRadius is 28 and outerCenter is 34, which places the cross area
            // from y 21 to 49, near the right end.
            int outerRadius = (int) (h / 2.5f);

            int outerCenter = (bottom - top) / 2;
            closeRect.set(right - outerRadius - horizontalPadding + 20, top + outerCenter - outerRadius / 2, right
                    - horizontalPadding + 20, bottom - outerCenter + outerRadius / 2);
            // A checked tag widens its right padding by radius/2.5 plus 20 so the text clears the
            // cross; this happens only on a size change.
            if (checked) {
                setPadding(horizontalPadding, verticalPadding, (int) (horizontalPadding + radius / 2.5f + 20),
                        verticalPadding);
            }
        }
    }

    //添加动作
    final class TagClickListener implements OnClickListener {
        /**
         * A tap on any tag, hint or regular, calls onAddClicked; if no listener has been set, the
         * resulting exception is caught and the tap does nothing.
         */
        public final void onClick(View v) {
            TagView tag = (TagView) v;
            try {
                OnTagAddListener listener2 = listener;
                tag.getText().toString();
                listener2.onAddClicked();
            } catch (Exception e) {
            }
        }
    }

    public final void setOnAddListener(OnTagAddListener listener2) {
        listener = listener2;
    }

    public final void setHintText(String str) {
        hintText = str;
    }

    /**
     * Rebuilds all children in list order, one tag per string, duplicates included. The previous
     * input tag is removed with the rest and re-appended at the end if input is enabled, so an
     * empty list leaves only that input tag.
     */
    public final void setTags(List<String> tagss) {
        String[] tagSet = tagss.toArray(new String[tagss.size()]);
        removeAllViews();
        for (String str : tagSet) {
            TagView tagView = new TagView(getContext(), str);
            tagView.setOnClickListener(clickHandler);
            addView(tagView);
        }
        if (inputVisible) {
            addInputTag();
        }
    }

    /**
     * Children created in code default to wrap_content in both directions; the XML constructor
     * reads their sizes from attributes.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams() {
            super(WRAP_CONTENT, WRAP_CONTENT);
        }

        public LayoutParams(Context context, AttributeSet ats) {
            super(context, ats);
        }
    }

    @Override
    public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet ats) {
        return new LayoutParams(getContext(), ats);
    }

    /**
     * Places measured children in rows starting at the top-left padding; a child starts a new row
     * when its right edge would pass the width minus the right padding, and rows are stacked with
     * verticalSpacing between them.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int leftPadding = getPaddingLeft();
        final int rightPadding = getPaddingRight();
        final int topPadding = getPaddingTop();
        final int bottomPadding = getPaddingBottom();
        int height = topPadding;

        final int width = r - l;
        final int usableWidth = width - rightPadding;
        int currentWidth = leftPadding;
        int currentHeight = 0;

        for (int i = 0, n = getChildCount(); i < n; i++) {
            View v = getChildAt(i);

            final int childWidth = v.getMeasuredWidth();
            final int childHeight = v.getMeasuredHeight();

            if (v.getVisibility() != GONE) {
                // Example: width 300, no padding, spacing 6 and three children 120 wide; the first
                // two sit at x 0 and 126, and the third wraps to x 0 on a new row because 252 +
                // 120 > 300.
                if (currentWidth + childWidth > usableWidth) {
                    height += currentHeight + verticalSpacing;
                    currentWidth = leftPadding;
                    currentHeight = childHeight;
                } else {
                    currentHeight = Math.max(currentHeight, childHeight);
                }

                v.layout(currentWidth, height, currentWidth + childWidth, height + childHeight);
                currentWidth += childWidth + horizontalSpacing;
            }
        }
    }

    //设置高度和宽度
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Children are measured against this group's own specs first, so their sizes are ready for
        // the wrapping walk below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int currentWidth = 0;
        int currentHeight = 0;

        int measuredWidth = 0;
        int measuredHeight = 0;

        int lines = 0;

        for (int i = 0, n = getChildCount(); i < n; i++) {
            View v = getChildAt(i);

            final int childWidth = v.getMeasuredWidth();
            final int childHeight = v.getMeasuredHeight();

            if (v.getVisibility() != GONE) {
                // Applies the same wrap test as onLayout, counting from zero against the width
                // inside the padding; lines counts wraps, not rows.
                if (currentWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                    measuredHeight += currentHeight + verticalSpacing;
                    currentHeight = childHeight;
                    currentWidth = childWidth + horizontalSpacing;
                    lines++;
                } else {
                    currentHeight = currentHeight > 0 ? Math.max(currentHeight, childHeight)
                            : childHeight;
                    currentWidth += childWidth + horizontalSpacing;
                }
            }
        }

        measuredHeight += currentHeight;

        measuredHeight += getPaddingTop() + getPaddingBottom();
        // With no wrap the width fits the single row plus padding, including the spacing after the
        // last child; once anything wraps, the full offered width is used.
        measuredWidth = lines == 0 ? currentWidth + getPaddingLeft() + getPaddingRight() : widthSize;

        // EXACTLY specs take the offered size; any other mode reports the computed size.
        final int finalWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : measuredWidth;
        final int finalHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : measuredHeight;

        setMeasuredDimension(finalWidth, finalHeight);
    }

    /**
     * Callback fired by a tap on any tag in the group.
     */
    public interface OnTagAddListener {
        void onAddClicked();
    }
}
