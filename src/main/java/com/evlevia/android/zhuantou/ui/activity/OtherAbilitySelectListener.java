/*
 * Reacts to each change in the other-ability picker's selection count by updating the dialog's
 * counter and copying the count into the activity's pendingCount; three picks show "已选3".
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.ui.widget.SkillPickDialog;

/**
 * 选择其他能力监听器。
 */
final class OtherAbilitySelectListener implements SkillPickDialog.SkillPickListener {

    final RegisterAbilityOtherClickListener parent;

    OtherAbilitySelectListener(RegisterAbilityOtherClickListener l) {
        parent = l;
    }

    @Override
    public void onCountChanged(int count) {
        parent.activity.tagSelectDialog.setCountText("已选" + count);
        parent.activity.pendingCount = count;
    }
}
