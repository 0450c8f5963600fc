/*
 * Builds lookup tables once, at class load, from event values to the small case numbers that
 * ProfileFragment's handlers switch on; any slot left unset stays 0 and matches no case.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import com.evlevia.android.zhuantou.event.CountHolder;
import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.event.ProfileEvent;

// Maps event values to the case numbers handled by ProfileFragment.
final class SwitchMapHolder {
    static final int[] PROFILE_EVENT = new int[ProfileEvent.values().length];
    static final int[] LOGIN_EVENT;
    static final int[] COUNT_TYPE;

    static {
        // Each assignment has its own try, so a constant missing at run time throws
        // NoSuchFieldError and leaves only that slot at 0, while the remaining entries are still
        // filled.
        try {
            PROFILE_EVENT[ProfileEvent.PROFILE_SUCC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PROFILE_EVENT[ProfileEvent.PROFILE_REFRESH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        LOGIN_EVENT = new int[LoginEvent.values().length];
        try {
            LOGIN_EVENT[LoginEvent.LOGIN_OUT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LOGIN_EVENT[LoginEvent.LOGIN_OK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        COUNT_TYPE = new int[CountHolder.CountType.values().length];
        try {
            // This table is indexed by the count minus one, as in ProfileFragment: a count equal
            // to TYPE_DOUBLE lands at TYPE_DOUBLE - 1 and maps to 1.
            COUNT_TYPE[CountHolder.CountType.TYPE_DOUBLE - 1] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
