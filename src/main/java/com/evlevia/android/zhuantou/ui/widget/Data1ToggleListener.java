/*
 * Toggles the first location chip and refreshes the "none" chip through updateNoneSelection. It
 * then records the chip's new state as 1 or 0 at index 0 of the popup's dataFlags list.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.View;

/**
 * 1号地点
 */
final class Data1ToggleListener implements View.OnClickListener {
    final DataLocationPopup owner;

    Data1ToggleListener(final DataLocationPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.data1Text.isSelected()) {
            owner.data1Text.setSelected(false);
        } else {
            owner.data1Text.setSelected(true);
        }
        owner.updateNoneSelection();

        // When the list is null or empty, the chip still toggles on screen but its state is not
        // recorded.
        if (owner.dataFlags != null && owner.dataFlags.size() > 0) {
            if (owner.data1Text.isSelected()) {
                owner.dataFlags.set(0, 1);
            } else {
                owner.dataFlags.set(0, 0);
            }
        }
    }
}
