/*
 * Stand-in for the analytics agent's event call under its readable name (the same service as
 * com.c.a.b_2): it sends nothing.
 */
package com.analytics.agent;

import android.content.Context;

public final class Analytics {
    public static void onEvent(Context context, String eventId) {
    }
}
