/*
 * Moves focus from the login account field to the password field once the typed text reaches 11
 * characters. Shorter or null text leaves focus where it is.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginAccountWatcher implements TextWatcher {

    LoginAccountWatcher(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        if(charsequence != null && charsequence.length() >= 11)
            activity.loginPwdEdit.requestFocus();
    }

    final LoginActivity activity;
}
