/*
 * Loads an image file into a Bitmap in two passes: first reading only its dimensions, then
 * decoding it downsampled by a power of two so neither side exceeds 1000 pixels. Errors are
 * printed and give null.
 */
package com.evlevia.android.zhuantou.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class BitmapLoader {
    public static Bitmap loadBitmap(final String sizePath) {
        BitmapFactory.Options options = null;
        Bitmap boundsBitmap = null;
        Bitmap bitmap = null;
        BufferedInputStream in = null;

        try {
            in = new BufferedInputStream(new FileInputStream(new File(sizePath)));
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            boundsBitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();

            // max is a shift count, the base-2 exponent of the sample size, and size is the
            // per-side pixel limit.
            int max = 0;
            int size = 1000;

            // Find the smallest power of two that brings both sides down to the size limit.
            while (options.outWidth >> max > size
                    || options.outHeight >> max > size) {
                // For a 3000x2000 image, shifts 0 and 1 leave 3000 and 1500 above 1000, while
                // shift 2 gives 750x500, so max ends at 2.
                max++;
            }

            in = new BufferedInputStream(new FileInputStream(new File(sizePath)));
            // The file was reopened because the bounds pass read and closed the first stream;
            // 2^max, 4 in that example, becomes the sample factor.
            options.inSampleSize = (int) Math.pow(2.0D, max);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            recycleBitmap(boundsBitmap);

            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null when the file is missing, reading fails or decoding fails.
        return bitmap;
    }

    private static void recycleBitmap(final Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
