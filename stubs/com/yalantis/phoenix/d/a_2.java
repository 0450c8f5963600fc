/*
 * Stand-in for the Phoenix pull-to-refresh library's drawable ids (obfuscated d.a_2, its R.drawable),
 * which no registry serves: the sky (a), the sun (b) and the town below them (c) that its refresh
 * drawable draws, as plain placeholders from the app's own art.
 */
package com.yalantis.phoenix.d;

import com.evlevia.android.zhuantou.R;

public final class a_2 {

    public static int a = R.drawable.profile_header_background_1;
    public static int b = R.drawable.ic_launcher;
    public static int c = R.drawable.profile_header_background_2;

    private a_2() {
    }
}
