/*
 * Stand-in for the Phoenix pull-to-refresh library's unit helper (obfuscated b.a_2), which no
 * registry serves: density-independent pixels to pixels.
 */
package com.yalantis.phoenix.b;

import android.content.Context;

public final class a_2 {

    private a_2() {
    }

    /** dp in pixels on the context's screen. */
    public static int a(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
