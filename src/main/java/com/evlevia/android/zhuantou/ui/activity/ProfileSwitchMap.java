/*
 * Holds int tables for switches over event enums. Each array is sized to its enum's value count;
 * mapped entries hold 1 or 2, and every other entry stays 0.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.event.ProfileEvent;
import com.evlevia.android.zhuantou.event.StatusEvent;

// Lookup tables for switches over the event constants
class ProfileSwitchMap {
    static final int[] profile = new int[ProfileEvent.values().length];
    static final int[] login;
    static final int[] status;

    static {
        // Each store is guarded on its own, so a constant missing at run time (NoSuchFieldError)
        // leaves just that entry at 0.
        try {
            profile[ProfileEvent.PROFILE_REFRESH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        login = new int[LoginEvent.values().length];
        try {
            login[LoginEvent.LOGIN_OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            login[LoginEvent.LOGIN_OUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        status = new int[StatusEvent.Status.values().length];
        try {
            status[StatusEvent.Status.FIRST - 1] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
