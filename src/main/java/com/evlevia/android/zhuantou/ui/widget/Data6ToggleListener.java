/*
 * Toggles the sixth location chip and refreshes the "none" chip through updateNoneSelection. It
 * then records the chip's new state as 1 or 0 at index 5 of the popup's dataFlags list.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.View;

/**
 * 6号地点
 */
final class Data6ToggleListener implements View.OnClickListener {
    final DataLocationPopup owner;

    Data6ToggleListener(final DataLocationPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.data6Text.isSelected()) {
            owner.data6Text.setSelected(false);
        } else {
            owner.data6Text.setSelected(true);
        }
        owner.updateNoneSelection();

        // When the list is null or has fewer than six entries, the chip still toggles on screen
        // but its state is not recorded.
        if (owner.dataFlags != null && owner.dataFlags.size() > 5) {
            if (owner.data6Text.isSelected()) {
                owner.dataFlags.set(5, 1);
            } else {
                owner.dataFlags.set(5, 0);
            }
        }
    }

}
