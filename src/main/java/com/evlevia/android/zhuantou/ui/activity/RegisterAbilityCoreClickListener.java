/*
 * Opens the core-ability popup for the ability screen. The popup is created on first use and
 * rewired with the tag list and fresh listeners on every click.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.ui.widget.TagPopupWindow;

import java.util.LinkedList;

/**
 * 选择核心能力的点击监听器。
 */
final class RegisterAbilityCoreClickListener implements View.OnClickListener {

    final RegisterZhuantouAbilityActivity activity;

    final LinkedList tagList;

    RegisterAbilityCoreClickListener(RegisterZhuantouAbilityActivity activity, LinkedList tagList) {
        this.activity = activity;
        this.tagList = tagList;
    }

    @Override
    public void onClick(View view) {
        // The popup is built once with the selectedMainTags map current at that moment; later
        // clicks reuse it, so a map replaced afterwards is not passed in again.
        if (activity.tagPickerDialog == null) {
            activity.tagPickerDialog = new TagPopupWindow(activity,
                    activity.selectedMainTags);
        }
        activity.tagPickerDialog.setTitle("选择核心能力");
        activity.tagPickerDialog.setTags(tagList);
        // Tab 1001 is selected on each open, and new listener objects replace the previous ones
        // before the popup is shown with mainSkillTv.
        activity.tagPickerDialog.setSelectedTab(1001);
        activity.tagPickerDialog
                .setPageChangedListener(new CoreAbilitySelectListener(this));
        activity.tagPickerDialog
                .setTagSelectListener(new CoreAbilityTagsCallback(this));
        activity.tagPickerDialog.show(activity.mainSkillTv);
    }
}
