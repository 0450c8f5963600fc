/*
 * Toggles the fifth location chip and refreshes the "none" chip through updateNoneSelection. It
 * then records the chip's new state as 1 or 0 at index 4 of the popup's dataFlags list.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.View;

/**
 * 5号地点
 */
final class Data5ToggleListener implements View.OnClickListener {
    final DataLocationPopup owner;

    Data5ToggleListener(final DataLocationPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.data5Text.isSelected()) {
            owner.data5Text.setSelected(false);
        } else {
            owner.data5Text.setSelected(true);
        }
        owner.updateNoneSelection();

        // When the list is null or has fewer than five entries, the chip still toggles on screen
        // but its state is not recorded.
        if (owner.dataFlags != null && owner.dataFlags.size() > 4) {
            if (owner.data5Text.isSelected()) {
                owner.dataFlags.set(4, 1);
            } else {
                owner.dataFlags.set(4, 0);
            }
        }
    }
}
