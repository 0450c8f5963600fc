package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import in.srain.cube.views.ptr.a_2;
import in.srain.cube.views.ptr.c_2;

final class WalletBillRefreshHandler implements c_2 {
    private final WalletBillActivity activity;

    WalletBillRefreshHandler(WalletBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.loadBills();
    }

    @Override
    public final boolean a(View frame) {
        return a_2.b(frame);
    }
}
