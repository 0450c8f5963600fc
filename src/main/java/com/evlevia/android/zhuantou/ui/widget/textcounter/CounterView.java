package com.evlevia.android.zhuantou.ui.widget.textcounter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A number that counts up to its end value, shown through a TextFormatter. Set up with f() (stop),
 * a(formatter), e() (start at zero), d() (no prefix or suffix), b(end), c() (twenty steps),
 * b() (50 ms a step), then a() starts it.
 */
public class CounterView extends TextView {

    private TextFormatter formatter;
    private String prefix = "";
    private String suffix = "";
    private float startValue;
    private float endValue;
    private float increment = 1;
    private long interval = 50;
    private float current;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            current = Math.min(current + increment, endValue);
            show();
            if (current < endValue) {
                postDelayed(this, interval);
            } else {
                running = false;
            }
        }
    };

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void f() {
        running = false;
        removeCallbacks(step);
    }

    public final void a(TextFormatter formatter) {
        this.formatter = formatter;
    }

    public final void e() {
        startValue = 0;
    }

    public final void d() {
        prefix = "";
        suffix = "";
    }

    public final void b(float endValue) {
        this.endValue = endValue;
    }

    public final void c() {
        increment = Math.max(1, (endValue - startValue) / 20);
    }

    public final void b() {
        interval = 50;
    }

    public final void a() {
        current = startValue;
        running = true;
        show();
        postDelayed(step, interval);
    }

    private void show() {
        setText(formatter != null ? formatter.format(prefix, suffix, current) : prefix + (int) current + suffix);
    }
}
