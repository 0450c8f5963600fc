/*
 * Success path of the bind submission, run on the UI thread. It hides loading, posts an AuthEvent
 * with SUCCESS status on the default EventBus to its subscribers, then closes the bind screen.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.event.AuthEvent;

import de.greenrobot.event.EventBus;

final class WalletBindWxSuccessRunnable implements Runnable {
    private final WalletBindWxCallback owner;

    WalletBindWxSuccessRunnable(WalletBindWxCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AuthEvent event = new AuthEvent(AuthEvent.Status.SUCCESS);
        owner.activity.dismissLoading();
        EventBus.getDefault().post(event);
        owner.activity.finish();
    }
}
