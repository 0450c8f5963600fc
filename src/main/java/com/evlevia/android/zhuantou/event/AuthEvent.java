/*
 * Carries a single int step code. WX_AUTH_CALLBACK and Status.SUCCESS are both equal to
 * WX_AUTH_TOKEN_GAINED, so comparing against any of the three matches the same events, and one
 * switch cannot list two of them as separate cases.
 */
package com.evlevia.android.zhuantou.event;

/**
 * WeChat authorisation steps of the wallet binding. A successful step (the auth answer, the bound
 * account) is WX_AUTH_TOKEN_GAINED, which WalletActivity reads as WX_AUTH_CALLBACK.
 */
public final class AuthEvent {

    public static final int WX_AUTH_DONE = 1;

    public static final int WX_AUTH_TOKEN_GAINED = 2;

    public static final int WX_AUTH_CALLBACK = WX_AUTH_TOKEN_GAINED;

    public static final class Status {

        public static final int SUCCESS = WX_AUTH_TOKEN_GAINED;
    }

    private final int type;

    public AuthEvent(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }
}
