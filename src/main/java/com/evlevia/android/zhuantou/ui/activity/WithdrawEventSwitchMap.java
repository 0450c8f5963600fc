/*
 * Fills a lookup table indexed by AuthEvent type minus one. Slots left unset stay 0, which a
 * switch on the table treats as no case.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.event.AuthEvent;

/**
 * WalletWithDrawActivity's table of AuthEvent types (from 1): a gained WeChat account (2) rebuilds
 * the screen, the finished authorisation (1) matches no case.
 */
final class WithdrawEventSwitchMap {
    /**
     * Sized so that the highest index set below is the array's last slot.
     */
    static final int[] TYPES = new int[AuthEvent.WX_AUTH_TOKEN_GAINED];

    static {
        TYPES[AuthEvent.WX_AUTH_TOKEN_GAINED - 1] = 2;
    }
}
