/*
 * Handles taps on the back button by handing the adapter's selected tags to the popup's selection
 * listener. It does not dismiss the popup, and setSelectionListener must have been called first.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.View;

/**
 * 返回事件监听器
 */
final class BackClickListener implements View.OnClickListener {
    final DataLocationPopup owner;

    BackClickListener(final DataLocationPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectionListener.onSkillsPicked(owner.tagAdapter.getSelectedTags());
    }
}
