package com.evlevia.android.zhuantou.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The utility in using the keyboard.
 */
public final class KeyboardUtil {

    private static InputMethodManager inputMethodManager;

    /**
     * Hides the keyboard.
     *
     * @param context the context
     */
    public static void hideKeyboard(Context context) {
        // peekDecorView does not create the decor, so nothing happens before the window exists or
        // while it has no token.
        View view = ((Activity) context).getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Pops up the keyboard.
     *
     * @param context the context
     * @param view the view accepts the input of the keyboard
     * @return boolean whether can show the keyboard
     */
    public static boolean showKeyboard(Context context, View view) {
        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        return inputMethodManager.showSoftInput(view,
                InputMethodManager.SHOW_FORCED);
    }
}
