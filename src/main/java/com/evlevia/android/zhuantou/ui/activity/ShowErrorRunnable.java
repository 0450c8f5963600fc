package com.evlevia.android.zhuantou.ui.activity;

final class ShowErrorRunnable implements Runnable {
    private final AuthStatusCallback2 owner;
    private final Object message;

    ShowErrorRunnable(AuthStatusCallback2 owner, Object message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        owner.activity.dismissLoading();
        owner.activity.showToast(owner.activity.activityContext, (String) message);
    }
}
