/*
 * Picker callback that keeps two lists aligned by index: reasons holds the texts shown in the
 * picker, and config's refuse_result holds the matching ids.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.bigkoo.pickerview.OptionsPickerView;
import com.evlevia.android.zhuantou.model.entity.AppConfigDesEntity;

import java.util.ArrayList;

/**
 * A picked reason becomes the one sent and is shown on the screen; its id from the config goes in
 * the screen's chatId, which commitRefuse sends as the reason's id.
 */
final class ReasonPickListener implements OptionsPickerView.OnOptionsSelectListener {

    final OrderRefuseReasonActivity activity;
    final ArrayList<String> reasons;
    final AppConfigDesEntity config;

    ReasonPickListener(OrderRefuseReasonActivity activity, ArrayList<String> reasons, AppConfigDesEntity config) {
        this.activity = activity;
        this.reasons = reasons;
        this.config = config;
    }

    @Override
    public final void onOptionsSelect(int index) {
        // The same index is used in both lists, so they must share order and length. For example,
        // index 2 takes the third text and the third entry's id.
        activity.selectedReason = reasons.get(index);
        activity.chatId = String.valueOf(config.getRefuse_result().get(index).getId());
        activity.reasonText.setText(activity.selectedReason);
    }
}
