/*
 * Keeps the character counter under the recommendation input current; only onTextChanged does any
 * work.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class RecommendTextCounterWatcher implements TextWatcher {
    final RecommendEditActivity owner;

    RecommendTextCounterWatcher(RecommendEditActivity activity) {
        owner = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Reads the full text from inputEditText rather than the charsequence argument, so the
        // count covers the whole field.
        String s = owner.inputEditText.getText().toString();
        // The label is a fixed prefix, the length and a fixed suffix, so 12 characters give prefix
        // + "12" + suffix. The length counts UTF-16 units.
        owner.inputCountTextView.setText((new StringBuilder("\u5DF2\u8F93\u5165")).append(s.length()).append("\u5B57").toString());
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
