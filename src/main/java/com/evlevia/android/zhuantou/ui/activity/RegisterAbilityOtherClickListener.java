/*
 * Handles the add button of the ability tag group by opening the other-ability dialog, which is
 * created once and reconfigured on every tap.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.ui.widget.SkillPickDialog;
import com.evlevia.android.zhuantou.ui.widget.TagGroupAdd;

import java.util.LinkedList;

/**
 * 添加其他能力监听器。
 */
final class RegisterAbilityOtherClickListener implements
        TagGroupAdd.OnTagAddListener {

    final RegisterZhuantouAbilityActivity activity;

    final LinkedList tagList;

    RegisterAbilityOtherClickListener(
            RegisterZhuantouAbilityActivity activity, LinkedList tagList) {
        this.activity = activity;
        this.tagList = tagList;
    }

    @Override
    public void onAddClicked() {
        // The dialog is created once with the secondary selection current then; later taps reuse
        // it, even though OtherAbilityTagsCallback may have replaced that map since.
        if (activity.tagSelectDialog == null) {
            activity.tagSelectDialog = new SkillPickDialog(activity,
                    activity.selectedSecondaryTags);

        }
        activity.tagSelectDialog.setTitle("选择其他能力");
        activity.tagSelectDialog.setTags(tagList);
        activity.tagSelectDialog.setHintResId(R.string.register_chose_industry);
        // The counter text restarts at "已选0" each time the dialog opens, and it changes again only
        // when OtherAbilitySelectListener reports a new count.
        activity.tagSelectDialog.setCountText("已选" + 0);
        activity.tagSelectDialog.setOnPickListener(new OtherAbilitySelectListener(this));

        activity.tagSelectDialog
                .setPickedCallback(new OtherAbilityTagsCallback(this));
        activity.tagSelectDialog.show(activity.tagGroupAdd);

    }
}
