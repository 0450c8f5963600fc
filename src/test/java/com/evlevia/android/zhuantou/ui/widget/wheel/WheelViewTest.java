/*
 * Tests WheelView's drag and settle with a NumericWheelAdapter of 0 to 9 starting at item 1, moved
 * by the static WheelView.scrollBy in multiples of the item height. A negative drag moves to later
 * items: -3 rows from 1 gives 4. A drag of 9 rows back from 4 stops at 0 with no leftover offset,
 * while a cyclic wheel dragged 3 rows back from 1 wraps to 8.
 */
package com.evlevia.android.zhuantou.ui.widget.wheel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Dragging the wheel: rows passed change the item, the ends hold or wrap, a release settles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {

    private WheelView wheel(boolean cyclic) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity, null);
        wheel.setAdapter(new NumericWheelAdapter(0, 9));
        wheel.setCyclic(cyclic);
        wheel.setCurrentItem(1);
        return wheel;
    }

    @Test
    public void dragsHoldAtTheEndsUnlessCyclic() {
        WheelView wheel = wheel(false);
        int row = wheel.getItemHeight();
        WheelView.scrollBy(wheel, -3 * row);
        assertEquals(4, wheel.getCurrentItem());
        WheelView.scrollBy(wheel, 9 * row);
        assertEquals(0, wheel.getCurrentItem());
        assertEquals(0, wheel.itemOffset);

        WheelView round = wheel(true);
        WheelView.scrollBy(round, 3 * row);
        assertEquals(8, round.getCurrentItem());
    }

    @Test
    public void aReleaseBetweenRowsSettlesOnTheNearerOne() {
        WheelView wheel = wheel(false);
        final int[] settled = {-1};
        wheel.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChanged(int index) {
                settled[0] = index;
            }
        });
        int row = wheel.getItemHeight();
        // Moves 1.75 rows past item 1. The nearer row is item 3, a quarter row away, rather than
        // item 2.
        WheelView.scrollBy(wheel, -(row + row * 3 / 4));
        wheel.settleOnItem();
        // The scroller's messages follow each other at once, as its frames do; the clock moves
        // on between them.
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(3, settled[0]);
        assertEquals(0, wheel.itemOffset);
    }
}
