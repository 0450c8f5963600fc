/*
 * Opens the bill detail screen for a tapped row of the bill list. The activity's context is used
 * as the intent source.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class WalletBillItemClickListener implements AdapterView.OnItemClickListener {
    private final WalletBillActivity activity;

    WalletBillItemClickListener(WalletBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent resultIntent = new Intent();
        // Only the row's position is sent, under the key "position"; the row id and the row's data
        // are not passed.
        resultIntent.putExtra("position", position);
        resultIntent.setClass(activity.context, WalletBillInfoActivity.class);
        activity.startActivity(resultIntent);
    }
}
