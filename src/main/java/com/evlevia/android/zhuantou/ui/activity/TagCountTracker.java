package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.ui.widget.SkillPickDialog;

/**
 * A callback to be invoked when the number of picked tags changes
 */
final class TagCountTracker implements SkillPickDialog.SkillPickListener {
    final RegisterProfileBaseInfoActivity activity;

    TagCountTracker(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCountChanged(int pickedCount) {
        // Works like TagCountListener: three picks show "已选3/共6个", and the count overwrites any
        // tab index in pickerState.
        activity.industryPicker.setSubTitle("已选" + pickedCount + "/共6个");
        activity.pickerState = pickedCount;
    }
}
