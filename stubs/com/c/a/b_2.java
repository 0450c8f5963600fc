/*
 * Stand-in for the analytics agent the app reports page views and events to (a statistics
 * service that can't be had here): it sends nothing.
 */
package com.c.a;

import android.content.Context;

public final class b_2 {
    /** Page paused. */
    public static void a(Context context) {
    }

    /** Page resumed. */
    public static void b(Context context) {
    }

    /** One event by its id. */
    public static void a(Context context, String eventId) {
    }

    /** Start-up set-up with the application context. */
    public static void c(Context context) {
    }

    /** Start-up flag. */
    public static void a() {
    }
}
