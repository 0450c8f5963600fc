/*
 * Keeps the skill editor's character counter in step with its content field; only onTextChanged
 * does any work.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class InputSkillCounterWatcher implements TextWatcher {
    
    InputSkillCounterWatcher(InputSkillEditActivity inputskilleditactivity) {
        activity = inputskilleditactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // The count is read from contentEdit rather than from the callback's sequence, so it
        // always shows the field's full current length, for example 12 for twelve characters.
        String s = activity.contentEdit.getText().toString();
        activity.countText.setText((new StringBuilder("\u5DF2\u8F93\u5165")).append(s.length()).append("\u5B57").toString());
    }

    final InputSkillEditActivity activity;
}
