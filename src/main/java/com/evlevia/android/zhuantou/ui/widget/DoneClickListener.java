/*
 * Handles taps on the done button, reporting the adapter's selected tags to the popup's selection
 * listener exactly as the back button does. It does not dismiss the popup.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.View;

/**
 * 完成事件监听器
 */
final class DoneClickListener implements View.OnClickListener {
    final DataLocationPopup owner;

    DoneClickListener(final DataLocationPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectionListener.onSkillsPicked(owner.tagAdapter.getSelectedTags());
    }
}
