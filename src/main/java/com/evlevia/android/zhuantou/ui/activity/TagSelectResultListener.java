/*
 * Receives the final tag selection and replaces areaTagMap with it, then either shows
 * toast_register_chose_min or saves the location info.
 */
package com.evlevia.android.zhuantou.ui.activity;

import java.util.HashMap;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.ui.widget.SkillPickDialog;

final class TagSelectResultListener implements SkillPickDialog.SkillPickedCallback {

    final TagSelectClickListener owner;

    TagSelectResultListener(TagSelectClickListener activity) {
        this.owner = activity;
    }

    @Override
    public final void onSkillsPicked(HashMap<String, TagEntity> tags) {
        // The map is replaced before the check, so a null or empty pick also clears the stored
        // selection that the next popup opens with.
        owner.owner.areaTagMap = tags;
        if (owner.owner.areaTagMap == null || owner.owner.areaTagMap.size() == 0) {
            owner.owner.showToast(owner.owner.context, R.string.toast_register_chose_min);
        } else {
            ProfileEnterpriserDetailActivity.saveLocationInfo(owner.owner);
        }
    }
}
