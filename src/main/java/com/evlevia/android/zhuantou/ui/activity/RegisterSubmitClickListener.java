package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class RegisterSubmitClickListener implements View.OnClickListener {
    final RegisterEnterpriserDetailActivity owner;

    RegisterSubmitClickListener(RegisterEnterpriserDetailActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        // Closes the dialog; no state is read or changed
        // here.
        owner.dismissDialog();
    }
}
