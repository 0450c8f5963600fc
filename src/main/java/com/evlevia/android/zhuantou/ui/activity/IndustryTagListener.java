/*
 * Receives picked tags from SkillPickDialog and keeps them in selectedCities. An empty pick shows
 * a toast, and any other pick is applied with code 1006.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.ui.widget.SkillPickDialog;

import java.util.HashMap;

/**
 * A callback to be invoked when city selection has changed
 */
final class IndustryTagListener implements SkillPickDialog.SkillPickedCallback {
    final RegisterProfileBaseInfoActivity activity;

    IndustryTagListener(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSkillsPicked(HashMap<String, TagEntity> pickedTags) {

        // The map is stored before the check, so a null or empty pick still replaces the previous
        // selection.
        activity.selectedCities = pickedTags;

        if (activity.selectedCities == null || activity.selectedCities.size() == 0) {
            activity.showToast(activity.context, R.string.toast_register_chose_min);

        } else {

            // This listener does not dismiss the picker.
            RegisterProfileBaseInfoActivity.applySelectedTags(activity, 1006);

        }
    }
}
