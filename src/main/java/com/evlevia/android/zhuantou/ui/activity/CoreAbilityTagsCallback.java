/*
 * Applies the core abilities chosen in the popup to the ability screen. The first chosen name is
 * shown, the whole map becomes the main selection, and the secondary-ability area is revealed with
 * its hint text.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.ui.widget.TagPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 选择核心能力完成监听器。
 */
final class CoreAbilityTagsCallback implements TagPopupWindow.OnTagsSelectedListener {
    final RegisterAbilityCoreClickListener parent;

    CoreAbilityTagsCallback(RegisterAbilityCoreClickListener l) {
        parent = l;
    }

    @Override
    public void onTagsSelected(HashMap<String, TagEntity> checkedTags) {
        // A null map returns without dismissing, which leaves the popup open; an empty map closes
        // it but keeps the earlier selection and text.
        if (checkedTags != null) {
            if (checkedTags.size() > 0) {
                ArrayList<String> list = new ArrayList<String>();
                Iterator<TagEntity> iterator = checkedTags.values().iterator();
                while (iterator.hasNext()) {
                    list.add(iterator.next().getName());
                }
                // Names come out in HashMap value order, which is unspecified, so with two picks
                // either name may be the one shown.
                parent.activity.mainSkillTv.setText(list.get(0));
                parent.activity.selectedMainTags = checkedTags;
                // 显示添加其他附属能力的按钮。
                parent.activity.tagGroupAdd.setVisibility(View.VISIBLE);
                parent.activity.secondarySkillTv.setText("继续添加其他附属能力\n让企业家更好的发现你，同时增加约见成功率");
            }
            parent.activity.tagPickerDialog.dismiss();
        }
    }
}
