/*
 * A timer task that shows the soft keyboard for the skill content field; it runs on the thread of
 * the timer that schedules it.
 */
package com.evlevia.android.zhuantou.ui.activity;

import java.util.TimerTask;

import com.evlevia.android.zhuantou.util.KeyboardUtil;

final class InputSkillSaveTask extends TimerTask {
    
    InputSkillSaveTask(InputSkillEditActivity inputskilleditactivity) {
        activity = inputskilleditactivity;
    }

    @Override
    public final void run() {
        KeyboardUtil.showKeyboard(activity.context, activity.contentEdit);
    }

    final InputSkillEditActivity activity;
}
