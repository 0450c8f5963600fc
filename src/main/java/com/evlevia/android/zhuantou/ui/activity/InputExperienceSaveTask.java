/*
 * A timer task that brings up the soft keyboard on the experience title field; as a TimerTask it
 * runs on the timer's thread.
 */
package com.evlevia.android.zhuantou.ui.activity;

import java.util.TimerTask;

import com.evlevia.android.zhuantou.util.KeyboardUtil;

final class InputExperienceSaveTask extends TimerTask {

    InputExperienceSaveTask(InputExperienceEditActivity inputexperienceeditactivity) {
        activity = inputexperienceeditactivity;
    }

    @Override
    public final void run() {
        KeyboardUtil.showKeyboard(activity.context, activity.titleEdit);
    }

    final InputExperienceEditActivity activity;
}
