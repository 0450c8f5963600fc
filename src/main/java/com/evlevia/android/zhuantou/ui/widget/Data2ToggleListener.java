/*
 * Toggles the second location chip and refreshes the "none" chip through updateNoneSelection. It
 * then records the chip's new state as 1 or 0 at index 1 of the popup's dataFlags list.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.View;

/**
 * 2号地点
 */
final class Data2ToggleListener implements View.OnClickListener {
    final DataLocationPopup owner;

    Data2ToggleListener(final DataLocationPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.data2Text.isSelected()) {
            owner.data2Text.setSelected(false);
        } else {
            owner.data2Text.setSelected(true);
        }
        owner.updateNoneSelection();

        // When the list is null or has fewer than two entries, the chip still toggles on screen
        // but its state is not recorded.
        if (owner.dataFlags != null && owner.dataFlags.size() > 1) {
            if (owner.data2Text.isSelected()) {
                owner.dataFlags.set(1, 1);
            } else {
                owner.dataFlags.set(1, 0);
            }
        }
    }
}
