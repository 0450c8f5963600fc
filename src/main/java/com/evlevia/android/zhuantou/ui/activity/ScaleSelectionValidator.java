/*
 * Checks a scale pick from TagPopupWindow, which needs tags under both key "0" and key "1". Each
 * missing key gets its own toast. A full pick is saved as selectedScales, applied with code 1004,
 * and the picker is closed.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.ui.widget.TagPopupWindow;

import java.util.HashMap;

/**
 * A call back to be invoked when scale selection has changed
 */
final class ScaleSelectionValidator implements TagPopupWindow.OnTagsSelectedListener {
    final RegisterProfileBaseInfoActivity activity;

    ScaleSelectionValidator(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTagsSelected(HashMap<String, TagEntity> pickedTags) {

        // Checks run in order, so {"1": tag} gives the finacescale toast and {"0": tag} gives the
        // stuffscale toast.
        if (pickedTags != null && pickedTags.get("0") == null) {
            activity.showToast(activity.context, R.string.toast_register_chose_finacescale);
            return;
        }

        if (pickedTags != null && pickedTags.get("1") == null) {
            activity.showToast(activity.context, R.string.toast_register_chose_stuffscale);
            return;
        }

        // A null map skips both checks above and reaches only this minimum-choice toast.
        if (pickedTags == null || pickedTags.get("0") == null || pickedTags.get("1") == null) {
            activity.showToast(activity.context, R.string.toast_register_chose_min);

        } else {
            activity.selectedScales = pickedTags;

            // The tags are stored before they are applied, so applySelectedTags works with the new
            // selection.
            RegisterProfileBaseInfoActivity.applySelectedTags(activity, 1004);
            activity.tagPicker.dismiss();

        }
    }
}
