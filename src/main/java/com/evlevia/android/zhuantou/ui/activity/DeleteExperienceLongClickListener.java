/*
 * A long press on an experience row shows a confirmation dialog. Its cancel button only dismisses
 * the dialog, and its ok button deletes that row's position.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evlevia.android.zhuantou.R;

class DeleteExperienceLongClickListener implements AdapterView.OnItemLongClickListener {
    final RegisterZhuantouExperienceActivity activity;

    DeleteExperienceLongClickListener(RegisterZhuantouExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        final RegisterZhuantouExperienceActivity activity = this.activity;
        activity.showDialogWithButtons("确认删除", R.string.cancel, new CancelDeleteClickListener(this), R.string.ok, new ConfirmDeleteClickListener(this, position));
        // Returning true consumes the long press, so no item click is delivered for the same
        // gesture.
        return true;
    }
}
