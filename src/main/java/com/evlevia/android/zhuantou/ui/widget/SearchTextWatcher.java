/*
 * Keeps the top-bar button and hasInput in step with the search box. Any text turns the button
 * into search, and an empty box turns it back into cancel.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import com.evlevia.android.zhuantou.R;

final class SearchTextWatcher implements TextWatcher {
    final SearchTagPopup owner;

    SearchTextWatcher(SearchTagPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    @SuppressLint(value={"ResourceAsColor"})
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Length is taken before trimming, so a single space already sets hasInput, and
        // CancelClickListener then rejects it with a toast.
        if (owner.searchEditText.getText().toString().length() > 0) {
            owner.cancelTextView.setText(owner.context.getString(R.string.search));
            owner.hasInput = true;
            return;
        }
        // Clearing the box after a search lands here and restores the cancel label.
        owner.cancelTextView.setText(owner.context.getString(R.string.cancel));
        owner.hasInput = false;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
