/*
 * Handles the exit button on RegisterProfileBaseInfoActivity by hiding the keyboard and asking
 * whether to discard unsent changes. The cancel button leaves the user on the screen, and the OK
 * button closes the activity.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.util.KeyboardUtil;

/**
 * Callback to be invoked when member clicked exit button
 */
final class DiscardChangesClickListener implements View.OnClickListener {
    final RegisterProfileBaseInfoActivity activity;

    DiscardChangesClickListener(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        KeyboardUtil.hideKeyboard(activity.context);

        // Both button listeners receive this object and reach the activity through its activity
        // field.
        activity.showDialogWithButtons("资料未提交，确认放弃更改吗？",
                R.string.cancel, new KeepEditingClickListener(this),
                R.string.ok, new DiscardClickListener(this));
    }

}
