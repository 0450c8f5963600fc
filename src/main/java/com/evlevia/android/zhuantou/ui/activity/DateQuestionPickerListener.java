/*
 * Handles a meeting-time choice in the options picker: index i picks the label from tagNames and
 * the tag id from group 0 of datePickerGroups, then updates the time text and hides the mask view.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.model.entity.TagGroupEntity;

import java.util.ArrayList;

final class DateQuestionPickerListener implements com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener {
    final DateQuestionActivity activity;
    final ArrayList tagNames;
    DateQuestionPickerListener(DateQuestionActivity activity, ArrayList tagNames) {
        this.activity = activity;
        this.tagNames = tagNames;
    }
    @Override
    public final void onOptionsSelect(int i) {
        String tmp = (String) tagNames.get(i);
        // tagNames and group 0's tag list must line up by index; for example, i = 2 shows
        // tagNames[2] and stores the id of tags[2].
        activity.meetTime = ((TagEntity) ((TagGroupEntity) activity.datePickerGroups.get(0)).getTags().get(i)).getId();
        activity.dateTimeText.setText(tmp);
        activity.maskerView.setVisibility(View.GONE);
    }
}
