/*
 * Toggles the seventh location chip and refreshes the "none" chip through updateNoneSelection. It
 * then records the chip's new state as 1 or 0 at index 6 of the popup's dataFlags list.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.View;

/**
 * 7号地点
 */
final class Data7ToggleListener implements View.OnClickListener {
    final DataLocationPopup owner;

    Data7ToggleListener(final DataLocationPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.data7Text.isSelected()) {
            owner.data7Text.setSelected(false);
        } else {
            owner.data7Text.setSelected(true);
        }
        owner.updateNoneSelection();

        // When the list is null or has fewer than seven entries, the chip still toggles on screen
        // but its state is not recorded.
        if (owner.dataFlags != null && owner.dataFlags.size() > 6) {
            if (owner.data7Text.isSelected()) {
                owner.dataFlags.set(6, 1);
            } else {
                owner.dataFlags.set(6, 0);
            }
        }
    }

}
