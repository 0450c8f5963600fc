/*
 * Checks a tag pick from TagPopupWindow. A pick is only accepted when a tag is stored under key
 * "0"; it is then saved as selectedYears and applied.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.ui.widget.TagPopupWindow;

import java.util.HashMap;

/**
 * A call back to be invoked when year selection has changed
 */
final class FinanceScaleListener implements TagPopupWindow.OnTagsSelectedListener {
    final RegisterProfileBaseInfoActivity activity;

    FinanceScaleListener(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTagsSelected(HashMap<String, TagEntity> pickedTags) {

        // A null map or a missing "0" entry shows the minimum-choice toast and leaves the picker
        // open.
        if (pickedTags == null || pickedTags.get("0") == null) {
            activity.showToast(activity.context, R.string.toast_register_chose_min);

        } else {
            activity.selectedYears = pickedTags;
            // Applies the pick with code 1007 before the picker is dismissed.
            RegisterProfileBaseInfoActivity.applySelectedTags(activity, 1007);
            activity.tagPicker.dismiss();
        }
    }
}
