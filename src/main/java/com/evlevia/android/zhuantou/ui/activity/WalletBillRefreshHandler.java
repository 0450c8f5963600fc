/*
 * Pull-to-refresh handler for the bill list. Starting a refresh reloads the bills through
 * loadBills. A pull is allowed only when the library's default check finds that the content can be
 * pulled down.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class WalletBillRefreshHandler implements PtrHandler {
    private final WalletBillActivity activity;

    WalletBillRefreshHandler(WalletBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadBills();
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
