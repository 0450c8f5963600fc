/*
 * Confirm-button handler for deleting one good-at entry: it removes the stored position from the
 * activity's list, then asks the activity to push the updated list.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class DeleteConfirmListener implements View.OnClickListener {

    final TagDeleteChoiceListener owner;

    final int position;

    DeleteConfirmListener(TagDeleteChoiceListener listener, int position) {
        this.owner = listener;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        owner.owner.goodAtSolveList.remove(position);
        // Passes false and empty text, unlike the add path, which passes true with the typed text.
        ProfileEnterpriserDetailActivity.updateGoodAtSolve(owner.owner, false, "");
    }
}
