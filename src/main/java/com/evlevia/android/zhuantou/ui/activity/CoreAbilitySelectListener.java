/*
 * Stores the page position reported by the core-ability popup in the activity's pendingCount, the
 * same field the other-ability picker fills with a selected count.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.ui.widget.TagPopupWindow;

/**
 * 选择核心能力项目监听器。
 */
final class CoreAbilitySelectListener implements
        TagPopupWindow.OnPageChangedListener {

    final RegisterAbilityCoreClickListener parent;

    CoreAbilitySelectListener(RegisterAbilityCoreClickListener l) {
        parent = l;
    }

    @Override
    public void onPageChanged(int position) {
        parent.activity.pendingCount = position;
    }
}
