package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.event.AuthEvent;

import b.a.a.c_2;

final class WalletBindWxSuccessRunnable implements Runnable {
    private final WalletBindWxCallback owner;

    WalletBindWxSuccessRunnable(WalletBindWxCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AuthEvent event = new AuthEvent(AuthEvent.Status.SUCCESS);
        owner.activity.dismissLoading();
        c_2.a().d(event);
        owner.activity.finish();
    }
}
