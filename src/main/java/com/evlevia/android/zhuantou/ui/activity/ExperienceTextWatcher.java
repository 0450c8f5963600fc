/*
 * Keeps the experience screen's character counter in step with the input. It prompts for at least
 * ten characters until that many have been typed, and only onTextChanged does any work.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 录入内容变更监听器。
 */
final class ExperienceTextWatcher implements TextWatcher {
    final RegisterZhuantouExperienceActivity parent;

    ExperienceTextWatcher(RegisterZhuantouExperienceActivity activity) {
        parent = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before,
                                  int count) {
        // ignore.
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Seven characters give "已输入7字，至少输入10字"; at ten or more only the count is shown, so twelve
        // gives "已输入12字".
        if (charSequence != null && charSequence.length() >= 0 && charSequence.length() < 10) {
            parent.inputCountTv.setText("已输入" + charSequence.length() + "字，至少输入10字");
        } else if (charSequence.length() >= 10) {
            parent.inputCountTv.setText("已输入" + charSequence.length() + "字");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // ignore.
    }
}
