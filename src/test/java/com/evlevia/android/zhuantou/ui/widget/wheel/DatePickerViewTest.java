/*
 * Checks that DatePickerView's year wheel snaps on release. setDate(1960, 5) fixes the start. The
 * first child wheel is scrolled to a point between rows and sent an ACTION_UP, and the listener
 * must then report the nearer row's year with the month unchanged.
 */
package com.evlevia.android.zhuantou.ui.widget.wheel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A wheel let go between two rows settles on the nearer one, and the picker reports that date. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatePickerViewTest {

    @Test
    public void aReleasedWheelSnapsToTheNearerRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatePickerView picker = new DatePickerView(activity, null);
        activity.setContentView(picker);
        // Holds the listener's year and month. The day is not checked.
        final int[] picked = new int[2];
        picker.setOnDateChangedListener(new DatePickerView.OnDateChangedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                picked[0] = year;
                picked[1] = month;
            }
        });
        picker.setDate(1960, 5);
        // Runs the work posted by setDate before itemHeight is read.
        shadowOf(Looper.getMainLooper()).idle();

        WeekSelectWheel years = (WeekSelectWheel) picker.getChildAt(0);
        int row = years.itemHeight;
        // Three rows and a quarter rounds down to three rows, giving 1953, so a scroll of 0 stands
        // at 1950. Seven rows and three quarters rounds up to eight, giving 1958.
        release(years, 3 * row + row / 4);
        assertEquals(1953, picked[0]);
        assertEquals(5, picked[1]);
        release(years, 7 * row + row * 3 / 4);
        assertEquals(1958, picked[0]);
    }

    private static void release(WeekSelectWheel wheel, int scrollY) {
        wheel.scrollTo(0, scrollY);
        long now = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // 500 ms of looper time lets the settle run and the listener fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
