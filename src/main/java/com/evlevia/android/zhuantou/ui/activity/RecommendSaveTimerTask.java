/*
 * TimerTask that opens the soft keyboard for the recommendation input field. It runs on the
 * Timer's thread when the schedule set by its caller fires.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.util.KeyboardUtil;

import java.util.TimerTask;

final class RecommendSaveTimerTask extends TimerTask {
    final RecommendEditActivity owner;

    RecommendSaveTimerTask(RecommendEditActivity activity) {
        owner = activity;
    }

    @Override
    public final void run() {
        KeyboardUtil.showKeyboard(owner.context, owner.inputEditText);
    }
}
