/*
 * Stand-in for the Phoenix pull-to-refresh library's PullToRefreshView, which no registry serves:
 * the outer class of the in-tree pieces (the animations a_2 and b_2, the listener c_2, the refresh
 * drawable drawable.b_2). It holds one content view; pulling it down moves it and tells the
 * drawable how far; released past the refresh distance it settles there refreshing (b_2, the
 * drawable turning), else, or when refreshing ends, it returns to the top (a_2, then c_2).
 * Field names are the library's obfuscated ones that the pieces read.
 */
package com.yalantis.phoenix;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class PullToRefreshView extends ViewGroup {

    /** The content view (the first child). */
    android.view.View a;
    /** The refresh distance, where refreshing settles. */
    int e;
    /** The refresh drawable. */
    com.yalantis.phoenix.drawable.b_2 f;
    /** The pull percent now, and when the settle animation started (n). */
    float g;
    float n;
    /** The content's top now, and when an animation started (m). */
    int h;
    int m;

    private final Animation toStart = new a_2(this);
    private final Animation toRefresh = new b_2(this);
    private boolean refreshing;
    private float downY;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        e = com.yalantis.phoenix.b.a_2.a(context, 120);
        f = new com.yalantis.phoenix.drawable.b_2(this);
        toStart.setDuration(700);
        toStart.setAnimationListener(new c_2(this));
        toRefresh.setDuration(700);
        setWillNotDraw(false);
    }

    /** The refresh distance. */
    public final int a() {
        return e;
    }

    /** Starts or ends refreshing: settles the content at the refresh distance, or returns it to the top. */
    public final void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        m = h;
        n = g;
        clearAnimation();
        if (refreshing) {
            f.start();
            startAnimation(toRefresh);
        } else {
            startAnimation(toStart);
        }
    }

    /** The return to the top, at interpolated time t: the content and the pull percent go to 0. */
    static void access$4300(PullToRefreshView view, float t) {
        int top = view.m - (int) (view.m * t);
        view.g = view.n * (1 - t);
        view.f.a(view.g, true);
        access$5100(view, top - view.a.getTop());
    }

    /** Moves the content, and the drawable with it, by offset pixels. */
    static void access$5100(PullToRefreshView view, int offset) {
        view.a.offsetTopAndBottom(offset);
        view.f.a(offset);
        view.h = view.a.getTop();
        view.invalidate();
    }

    /**
     * Pulls come only through onTouchEvent, so a child that takes the touches keeps them; the
     * library's view also intercepts them while its child can't scroll up.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (a == null || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int pulled = (int) Math.max(0, (event.getY() - downY) / 2);
                g = pulled / (float) e;
                f.a(g, true);
                access$5100(this, pulled - h);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing past the distance starts refreshing but tells no one, as this view
                // takes no refresh listener; the library's view notifies its listener here.
                setRefreshing(h > e);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        a = getChildAt(0);
        a.layout(getPaddingLeft(), getPaddingTop() + h, r - l - getPaddingRight(), b - t - getPaddingBottom() + h);
        f.setBounds(0, 0, r - l, b - t);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        f.draw(canvas);
        super.dispatchDraw(canvas);
    }
}
