/*
 * Delete handler for a skill tag: for a valid position it shows a two-button confirm dialog whose
 * cancel closes it and whose ok removes that entry.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.ui.adapter.SkillAdapter;

final class TagDeleteChoiceListener implements SkillAdapter.OnSkillDeleteListener {

    final ProfileEnterpriserDetailActivity owner;

    TagDeleteChoiceListener(ProfileEnterpriserDetailActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onDelete(int position) {
        // Skips a null or empty list and positions at or past the end; for example, position 3
        // with 3 items does nothing.
        if (owner.goodAtSolveList != null
                && owner.goodAtSolveList.size() > 0
                && position < owner.goodAtSolveList.size()) {
            owner.showDialogWithButtons("确定删除", R.string.cancel,
                    new DeleteCancelListener(this),
                    R.string.ok,
                    new DeleteConfirmListener(this, position));
        }
    }
}
