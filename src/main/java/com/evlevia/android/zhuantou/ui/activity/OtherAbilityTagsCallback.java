/*
 * Applies the other abilities chosen in the skill dialog. An empty choice keeps the dialog open
 * with a warning toast. A real choice closes the dialog, fills the tag group with the names, and
 * swaps the hint text for the next button.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.ui.widget.SkillPickDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 添加其他能力选择完成时回调。
 */
final class OtherAbilityTagsCallback implements SkillPickDialog.SkillPickedCallback {
    final RegisterAbilityOtherClickListener parent;

    OtherAbilityTagsCallback(RegisterAbilityOtherClickListener l) {
        parent = l;
    }

    @Override
    public void onSkillsPicked(HashMap<String, TagEntity> checkedTags) {
        // The map is stored before it is checked, so a null or empty pick still replaces any
        // earlier secondary selection in the activity.
        parent.activity.selectedSecondaryTags = checkedTags;
        // 选择结束之后改变状态。
        if (parent.activity.selectedSecondaryTags == null
                || parent.activity.selectedSecondaryTags.size() == 0) {
            parent.activity.showToast(parent.activity.context, R.string.toast_register_chose_min);
        } else {
            parent.activity.tagSelectDialog.dismiss();
            // Names are collected in HashMap value order, so the tag group shows them in no fixed
            // order.
            ArrayList<String> tags = new ArrayList<String>();
            Iterator<TagEntity> iterator = checkedTags
                    .values().iterator();
            while (iterator.hasNext()) {
                tags.add(iterator.next().getName());
            }
            parent.activity.tagGroupAdd.setTags(tags);
            // 设置界面的变化。
            parent.activity.secondarySkillTv.setVisibility(View.GONE);
            parent.activity.nextTv.setVisibility(View.VISIBLE);
        }
    }
}
