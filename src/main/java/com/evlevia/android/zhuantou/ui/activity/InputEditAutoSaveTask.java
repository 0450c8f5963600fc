/*
 * A timer task that shows the soft keyboard for the activity's input field; as a TimerTask it runs
 * on the timer's thread.
 */
package com.evlevia.android.zhuantou.ui.activity;

import java.util.TimerTask;

import com.evlevia.android.zhuantou.util.KeyboardUtil;

final class InputEditAutoSaveTask extends TimerTask {
    
    InputEditAutoSaveTask(InputEditActivity inputedit) {
        activity = inputedit;
    }

    @Override
    public final void run() {
        KeyboardUtil.showKeyboard(activity.context, activity.inputEdit);
    }

    final InputEditActivity activity;
}
