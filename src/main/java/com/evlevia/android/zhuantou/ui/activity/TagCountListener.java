package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.ui.widget.SkillPickDialog;

/**
 * A callback to be invoked when the number of picked industries changes
 */
final class TagCountListener implements SkillPickDialog.SkillPickListener {
    final RegisterProfileBaseInfoActivity activity;

    TagCountListener(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCountChanged(int pickedCount) {
        // For two picks the label reads "已选2/共6个". The same count is kept in pickerState.
        activity.industryPicker.setSubTitle("已选" + pickedCount + "/共6个");
        activity.pickerState = pickedCount;
    }
}
