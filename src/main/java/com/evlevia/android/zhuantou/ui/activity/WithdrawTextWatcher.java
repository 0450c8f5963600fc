/*
 * Attaches to a text field of WalletWithDrawActivity. All three TextWatcher callbacks have empty
 * bodies, so edits to the field trigger nothing here.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class WithdrawTextWatcher implements TextWatcher {
    final WalletWithDrawActivity activity;

    WithdrawTextWatcher(WalletWithDrawActivity walletwithdrawactivity) {
        activity = walletwithdrawactivity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
