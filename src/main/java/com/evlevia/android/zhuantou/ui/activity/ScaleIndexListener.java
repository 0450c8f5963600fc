package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.ui.widget.TagPopupWindow;

/**
 * A callback to be invoked when current tabs has been changed
 */
final class ScaleIndexListener implements TagPopupWindow.OnPageChangedListener {
    final RegisterProfileBaseInfoActivity activity;

    ScaleIndexListener(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageChanged(int index) {
        // pickerState is shared with the count listeners, so it holds either a tab index or a pick
        // count.
        activity.pickerState = index;
    }
}
