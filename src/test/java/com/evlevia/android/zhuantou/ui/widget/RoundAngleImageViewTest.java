/*
 * Checks RoundAngleImageView's corner clipping by drawing it with native graphics into a bitmap
 * and reading single pixels back. A view with the default radii must leave its corner pixel at
 * (1,1) transparent while the centre stays red. An AttributeSet setting both radii to 0px must
 * leave that corner red.
 */
package com.evlevia.android.zhuantou.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.evlevia.android.zhuantou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The avatar widget reads its corner radii through the literal attr ids that res/values/public.xml pins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class RoundAngleImageViewTest {

    private static Bitmap render(RoundAngleImageView view) {
        // The red background fills every pixel the view does not clip, so a transparent pixel
        // means a cut corner.
        view.setBackgroundColor(Color.RED);
        // Exact 100 px specs, then layout, give the view its size before draw. Without them the
        // view would have zero size and draw nothing.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out;
    }

    @Test
    public void cornersAreCutByDefaultAndKeptWhenXmlSetsZeroRadius() {
        Bitmap rounded = render(new RoundAngleImageView(RuntimeEnvironment.getApplication()));
        assertEquals(Color.TRANSPARENT, rounded.getPixel(1, 1));
        assertEquals(Color.RED, rounded.getPixel(50, 50));

        AttributeSet square = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cornerRadiusX, "0px")
                .addAttribute(R.attr.cornerRadiusY, "0px")
                .build();
        Bitmap sharp = render(new RoundAngleImageView(RuntimeEnvironment.getApplication(), square));
        assertEquals(Color.RED, sharp.getPixel(1, 1));
    }
}
