/*
 * Draws the adapter's labels centred, row by row, from currentIndex and a pixel itemOffset.
 * scrollBy() is the one place that moves that pair, folding whole rows of offset into the index.
 * settleOnItem() starts a Scroller run whose progress ScrollHandler applies. Fling and settle
 * share the handler, so startFlingAnimation(), stopScroller() and cancelScroll() clear both
 * message codes before or instead of queuing one.
 */
package com.evlevia.android.zhuantou.ui.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * A wheel of the adapter's items drawn five rows high, the current one in the middle. A drag moves
 * it (WheelGestureListener), a fling runs the Scroller through ScrollHandler's messages (1), and on
 * release it settles on the nearer row (message 0); the listener hears each settled index. A cyclic
 * wheel wraps round at both ends.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int SETTLE_DURATION = 400;

    /**
     * Until it is set, touches are swallowed and nothing is drawn.
     */
    WheelAdapter adapter;
    boolean cyclic;
    boolean isFlinging;
    int currentIndex;
    /**
     * Pixels the rows are shifted from alignment; scrollBy() keeps its size under one row.
     */
    int itemOffset;
    int scrollPosition;
    final Scroller scroller;
    final Handler scrollHandler = new ScrollHandler(this);

    private final GestureDetector gestureDetector;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private OnValueChangeListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
        // With long press on, GestureDetector stops delivering scroll events after a hold, so a
        // slow drag would freeze.
        gestureDetector.setIsLongpressEnabled(false);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public final void setCurrentItem(int index) {
        currentIndex = index;
        itemOffset = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        return currentIndex;
    }

    public final void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    final int getItemHeight() {
        return itemHeight;
    }

    /** Moves the wheel by delta pixels; whole rows passed change the current item. */
    static void scrollBy(WheelView wheel, int delta) {
        int count = wheel.adapter.getItemCount();
        wheel.itemOffset += delta;
        // Integer division truncates toward zero, so a drag either way folds out whole rows and
        // keeps the rest. With 120 px rows, index 5 and delta 250 give index 3 with 10 px left;
        // delta -250 gives index 7 with -10.
        int rows = wheel.itemOffset / wheel.itemHeight;
        int index = wheel.currentIndex - rows;
        if (wheel.cyclic) {
            // Wraps both ways: index -1 of 12 becomes 11.
            index = ((index % count) + count) % count;
        } else if (index < 0) {
            // At an end only the rows up to it are taken: index 1 and delta 250 give index 0 with
            // 130 px, which the check below zeroes.
            rows = wheel.currentIndex;
            index = 0;
        } else if (index >= count) {
            rows = wheel.currentIndex - count + 1;
            index = count - 1;
        }
        wheel.itemOffset -= rows * wheel.itemHeight;
        if (!wheel.cyclic && (index == 0 && wheel.itemOffset > 0 || index == count - 1 && wheel.itemOffset < 0)) {
            wheel.itemOffset = 0;
        }
        wheel.currentIndex = index;
        wheel.invalidate();
    }

    static void startFlingAnimation(WheelView wheel) {
        wheel.isFlinging = true;
        // Clears any settle or earlier fling, so only one message loop runs.
        wheel.scrollHandler.removeMessages(0);
        wheel.scrollHandler.removeMessages(1);
        wheel.scrollHandler.sendEmptyMessage(1);
    }

    static void stopScroller(WheelView wheel) {
        wheel.scrollHandler.removeMessages(0);
        wheel.scrollHandler.removeMessages(1);
        wheel.scroller.forceFinished(true);
    }

    /** Scrolls to the nearer row boundary, or, already on one, reports the current item. */
    final void settleOnItem() {
        if (itemOffset == 0) {
            if (listener != null) {
                listener.onValueChanged(currentIndex);
            }
            return;
        }
        int distance = itemOffset;
        // Past half a row the wheel goes on to the next boundary: with 120 px rows, offset 70
        // gives distance -50 and offset 30 gives 30.
        if (itemOffset > itemHeight / 2) {
            distance = itemOffset - itemHeight;
        } else if (itemOffset < -itemHeight / 2) {
            distance = itemOffset + itemHeight;
        }
        scrollPosition = 0;
        scroller.startScroll(0, 0, 0, distance, SETTLE_DURATION);
        scrollHandler.sendEmptyMessage(0);
    }

    final void finishFling() {
        isFlinging = false;
        settleOnItem();
    }

    final void cancelScroll() {
        isFlinging = false;
        // Unlike stopScroller(), this leaves the Scroller itself running.
        scrollHandler.removeMessages(0);
        scrollHandler.removeMessages(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return true;
        }
        // The detector is called first, so it sees every event; only an up it did not consume,
        // with no fling running, settles here.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP && !isFlinging) {
            settleOnItem();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows tall: 200 dp at 40 dp a row.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), itemHeight * VISIBLE_ITEMS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int count = adapter.getItemCount();
        int middle = getHeight() / 2;
        // Goes one row past each visible edge, rows -3 to 3, so rows shifted partly into view are
        // drawn.
        for (int row = -VISIBLE_ITEMS / 2 - 1; row <= VISIBLE_ITEMS / 2 + 1; row++) {
            int index = currentIndex + row;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            textPaint.setColor(row == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            // Subtracting the mean of descent and ascent (ascent is negative) centres the glyphs
            // on the row's middle.
            float y = middle + row * itemHeight + itemOffset - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text == null ? "" : text, getWidth() / 2f, y, textPaint);
        }
    }
}
