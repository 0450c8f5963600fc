/*
 * Runs the program's start end to end: AppHarness starts it, openMain follows the splash to the
 * next screen, and after a further 1500 ms that screen's window is drawn into a bitmap. The bitmap
 * is written as a PNG, and the screen's class name and the file's path are printed.
 */
package com.evlevia.android.zhuantou;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, run as {@code mvn -q test -Dtest=StartApp}: the stand-in server in-process on a free
 * port, the app pointed at it through its debug-server setting, the SDK service bound as the host
 * would, then the manifest's launcher activity until the splash hands over; the next screen is
 * drawn to target/start.png, on a phone-sized screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHarness.start();
        Activity main = AppHarness.openMain();
        // This extra time lets the screen's first requests and layout finish before it is drawn.
        AppHarness.advance(1500);

        View decor = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the qualifiers fix to a 360 by
        // 720 dp screen. Native graphics mode makes the draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("StartApp: " + main.getClass().getSimpleName() + " drawn to " + png.getAbsolutePath());
        AppHarness.stop();
    }
}
