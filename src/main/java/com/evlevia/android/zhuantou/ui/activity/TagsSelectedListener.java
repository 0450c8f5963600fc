/*
 * Receives the industry pick from SkillPickDialog and stores it as selectedIndustries. An empty
 * pick closes the picker, and any other pick is applied with code 1003.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.ui.widget.SkillPickDialog;

import java.util.HashMap;

/**
 * Callback to be invoked when industry selection has changed
 */
final class TagsSelectedListener implements SkillPickDialog.SkillPickedCallback {
    final RegisterProfileBaseInfoActivity activity;

    TagsSelectedListener(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSkillsPicked(HashMap<String, TagEntity> map) {

        // The map is stored before the check, so an empty pick clears the earlier selection.
        activity.selectedIndustries = map;

        if (activity.selectedIndustries == null
                || activity.selectedIndustries.size() == 0) {
            // Unlike the city listener, an empty pick shows no toast and simply closes the picker.
            activity.industryPicker.dismiss();

        } else {
            RegisterProfileBaseInfoActivity.applySelectedTags(activity, 1003);
        }
    }
}
