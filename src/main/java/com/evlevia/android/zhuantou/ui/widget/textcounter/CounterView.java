/*
 * Counts a TextView from startValue up to endValue in steps of increment, one step every interval
 * milliseconds, posted on the view's own handler. start() shows the first value and queues the
 * step runnable, which re-posts itself until it reaches the end; stop() removes it.
 */
package com.evlevia.android.zhuantou.ui.widget.textcounter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A number that counts up to its end value, shown through a TextFormatter. Set up with stop(),
 * setFormatter, resetStartValue() (start at zero), clearPrefixAndSuffix(), setEndValue,
 * splitIntoTwentySteps() and resetInterval() (50 ms a step), then start() starts it.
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
            // Clamping makes the last step land exactly on endValue even when increment does not
            // divide the range.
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

    public final void stop() {
        running = false;
        removeCallbacks(step);
    }

    public final void setFormatter(TextFormatter formatter) {
        this.formatter = formatter;
    }

    public final void resetStartValue() {
        startValue = 0;
    }

    public final void clearPrefixAndSuffix() {
        prefix = "";
        suffix = "";
    }

    public final void setEndValue(float endValue) {
        this.endValue = endValue;
    }

    public final void splitIntoTwentySteps() {
        // Reads endValue, so it must follow setEndValue. A range of 0 to 100 gives 5 a step, so 20
        // steps; 0 to 10 gives 0.5, raised to 1, so 10 steps.
        increment = Math.max(1, (endValue - startValue) / 20);
    }

    public final void resetInterval() {
        interval = 50;
    }

    public final void start() {
        current = startValue;
        running = true;
        show();
        postDelayed(step, interval);
    }

    private void show() {
        // Without a formatter the value is cut to an int, so 4.5 shows as 4.
        setText(formatter != null ? formatter.format(prefix, suffix, current) : prefix + (int) current + suffix);
    }
}
