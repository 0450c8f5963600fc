/*
 * Toggles the third location chip and refreshes the "none" chip through updateNoneSelection. It
 * then records the chip's new state as 1 or 0 at index 2 of the popup's dataFlags list.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.View;

/**
 * 3号地点
 */
final class Data3ToggleListener implements View.OnClickListener {
    final DataLocationPopup owner;

    Data3ToggleListener(final DataLocationPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.data3Text.isSelected()) {
            owner.data3Text.setSelected(false);
        } else {
            owner.data3Text.setSelected(true);
        }
        owner.updateNoneSelection();

        // When the list is null or has fewer than three entries, the chip still toggles on screen
        // but its state is not recorded.
        if (owner.dataFlags != null && owner.dataFlags.size() > 2) {
            if (owner.data3Text.isSelected()) {
                owner.dataFlags.set(2, 1);
            } else {
                owner.dataFlags.set(2, 0);
            }
        }
    }

}
