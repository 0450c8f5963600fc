package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.ui.widget.TagPopupWindow;

/**
 * A callback to be invoked when current tabs has been changed
 */
final class ScaleIndexTracker implements TagPopupWindow.OnPageChangedListener {
    final RegisterProfileBaseInfoActivity activity;

    ScaleIndexTracker(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageChanged(int index) {
        // Overwrites pickerState, which the count listeners also write. Whichever listener runs
        // last wins.
        activity.pickerState = index;
    }
}
