/*
 * Posted by EditDialog.showDialog after the dialog is shown, this forces the soft keyboard open
 * for the dialog's edit text through the owner's input method manager.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.inputmethod.InputMethodManager;

/**
 * 显示键盘的Runnable
 */
final class ShowKeyboardRunnable implements Runnable {
    final EditDialog owner;

    ShowKeyboardRunnable(final EditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.inputMethodManager.showSoftInput(owner.editText, InputMethodManager.SHOW_FORCED);
    }
}
