package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.event.LoginEvent;

// Ordinal lookup table used by switches over LoginEvent
final class LoginEventSwitchMap2 {
    /**
     * The table is sized by LoginEvent's value count. Slots left at 0 match no case.
     */
    static final int[] $SwitchMap$com$evlevia$android$zhuantou$event$LoginEvent = new int[LoginEvent.values().length];

    static {
        try {
            $SwitchMap$com$evlevia$android$zhuantou$event$LoginEvent[LoginEvent.LOGIN_OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evlevia$android$zhuantou$event$LoginEvent[LoginEvent.LOGIN_OUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
