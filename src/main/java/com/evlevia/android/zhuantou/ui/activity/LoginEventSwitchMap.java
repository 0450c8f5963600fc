/*
 * Maps LoginEvent ordinals to the switch case numbers 1 and 2. The table is filled once, when the
 * class loads.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.event.LoginEvent;

// Ordinal lookup table used by switches over LoginEvent
final class LoginEventSwitchMap {
    /**
     * The table is sized by LoginEvent's value count. Slots left at 0 match no case.
     */
    static final int[] login = new int[LoginEvent.values().length];

    static {
        // Each entry has its own try, so a missing constant skips only its own slot.
        try {
            login[LoginEvent.LOGIN_OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            login[LoginEvent.LOGIN_OUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
