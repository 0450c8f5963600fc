/*
 * Moves focus to the verification-code field once the phone field holds at least 11 characters;
 * the before and after hooks do nothing.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {
    final SettingForgetPwdActivity activity;

    PhoneTextWatcher(SettingForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Typing the 11th digit makes the length 11 and moves focus, and pasting 12 characters
        // does the same, while 10 characters leave focus where it is.
        if (sequence != null && sequence.length() >= 11) {
            this.activity.verifyCodeEt.requestFocus();
        }
    }
}
