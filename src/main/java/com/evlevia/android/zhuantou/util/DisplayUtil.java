package com.evlevia.android.zhuantou.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Utility in getting the screen metrics.
 */
public final class DisplayUtil {

    private static int screenShortSide = 0;

    private static int screenLongSide = 0;

    private static float cachedDensity = 0.0F;

    private static float density = 1.0F;

    /**
     * Caches the screen sides and density.
     *
     * @param context the context
     * @return the shorter side of the screen in pixels
     */
    public static int updateScreenSize(final Context context) {
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        int width = manager.getDefaultDisplay().getWidth();
        int height = manager.getDefaultDisplay().getHeight();

        DisplayMetrics displayMetrics = new DisplayMetrics();

        manager.getDefaultDisplay().getMetrics(displayMetrics);
        DisplayUtil.density = displayMetrics.density;
        float density = DisplayUtil.density;

        if (width < height) {
            screenShortSide = width;
            screenLongSide = height;
        } else {
            screenShortSide = height;
            screenLongSide = width;
        }

        cachedDensity = density;

        return screenShortSide;
    }

    /**
     * dp 转换为像素.
     *
     * @param context Context
     * @param dipValue dp值
     * @return 像素值
     */
    public static int dpToPx(final Context context, final float dipValue) {
        // This reads density from the given context, not from the cached value.
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive results to the nearest pixel. For example, 3 dp at density
        // 1.5 is 4.5 + 0.5, which gives 5.
        return (int) (dipValue * scale + 0.5f);
    }
}
