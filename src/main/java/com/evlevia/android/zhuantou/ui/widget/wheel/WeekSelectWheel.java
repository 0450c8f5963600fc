/*
 * Builds a ScrollView over a vertical column of TextView rows, each itemHeight tall, with
 * baseIndex blank rows at each end. currentIndex counts those children, blanks included, so the
 * label index is currentIndex minus baseIndex. setSelection() sets the index and the scroll
 * position together. A finger lift leaves the settling to SnapRunnable, snapDelay ms later.
 */
package com.evlevia.android.zhuantou.ui.widget.wheel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * A scrolling column of labels that settles on one: the middle row between the two divider lines
 * is the selection. baseIndex blank rows above and below let the first and last labels reach the
 * middle. When a scroll stops, SnapRunnable snaps it to the nearest row and the listener hears the
 * selected label's index.
 */
public class WeekSelectWheel extends ScrollView {

    final int baseIndex = 1;
    /**
     * 40 dp in pixels; every row and both divider positions are multiples of it.
     */
    final int itemHeight;
    final int snapDelay = 50;
    final Paint dividerPaint = new Paint();
    final Runnable snapRunnable = new SnapRunnable(this);
    int currentIndex = baseIndex;
    /**
     * Scroll position recorded on finger lift and by setSelection().
     */
    int lastScrollY;
    int width;

    private final LinearLayout rows;
    private OnValueChangeListener listener;

    public WeekSelectWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        setVerticalScrollBarEnabled(false);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
        dividerPaint.setColor(Color.parseColor("#F58A1F"));
        dividerPaint.setStrokeWidth(2);
        setBackgroundDrawable(new DividerDrawable(this));
    }

    /** The two divider lines' y, above and below the middle row. */
    static int[] getDividerY(WeekSelectWheel wheel) {
        // With 120 px rows this gives 120 and 240, the top and bottom of the middle of the three
        // visible rows.
        return new int[]{wheel.itemHeight * wheel.baseIndex, wheel.itemHeight * (wheel.baseIndex + 1)};
    }

    public final void setItems(List<String> labels) {
        rows.removeAllViews();
        for (int i = 0; i < baseIndex; i++) {
            rows.addView(row(""));
        }
        for (String label : labels) {
            rows.addView(row(label));
        }
        for (int i = 0; i < baseIndex; i++) {
            rows.addView(row(""));
        }
        // Resets the selection to the first label without notifying the listener.
        setSelection(0);
    }

    private TextView row(String label) {
        TextView row = new TextView(getContext());
        row.setText(label);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.parseColor("#999999"));
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        return row;
    }

    /** Index of the selected label. */
    public final int getSelection() {
        return currentIndex - baseIndex;
    }

    public final void setSelection(final int index) {
        currentIndex = index + baseIndex;
        // A blank row sits above label 0, so scrolling by index rows puts that label in the middle
        // row: index 2 with 120 px rows scrolls to 240.
        lastScrollY = index * itemHeight;
        // Posted because ScrollView clamps scrollTo to its content's height, and rows just added
        // by setItems may not have been laid out yet.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, index * itemHeight);
            }
        });
        highlight();
    }

    public final void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /** The selection moved: its row stands out and the listener hears it. */
    final void notifyChanged() {
        highlight();
        if (listener != null) {
            listener.onValueChanged(getSelection());
        }
    }

    private void highlight() {
        // Colours rows by child index, which matches currentIndex because both count the blank
        // rows.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((TextView) rows.getChildAt(i)).setTextColor(Color.parseColor(i == currentIndex ? "#333333" : "#999999"));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            // Scrolling can go on after the lift as a fling; the snap runs snapDelay ms later,
            // starting from the position recorded here.
            postDelayed(snapRunnable, snapDelay);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the height to 2 × baseIndex + 1 rows, whatever the parent offers: 360 px with 120
        // px rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (baseIndex * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
    }
}
