/*
 * Watches the phone field. At 11 or more characters it moves focus to the verification code field;
 * otherwise it asks LoginActivity to update the login button.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginPhoneWatcher implements TextWatcher {

    LoginPhoneWatcher(LoginActivity loginactivity) {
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
        // The button update runs only below 11 characters, so reaching 11 moves focus without
        // calling updateLoginButton.
        if(charsequence != null && charsequence.length() >= 11)
            activity.verifyCodeEdit.requestFocus();
        else
            LoginActivity.updateLoginButton(activity);
    }

    final LoginActivity activity;
}
