/*
 * Toggles the fourth location chip and refreshes the "none" chip through updateNoneSelection. It
 * then records the chip's new state as 1 or 0 at index 3 of the popup's dataFlags list.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.View;

/**
 * 4号地点
 */
final class Data4ToggleListener implements View.OnClickListener {
    final DataLocationPopup owner;

    Data4ToggleListener(final DataLocationPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.data4Text.isSelected()) {
            owner.data4Text.setSelected(false);
        } else {
            owner.data4Text.setSelected(true);
        }
        owner.updateNoneSelection();

        // When the list is null or has fewer than four entries, the chip still toggles on screen
        // but its state is not recorded.
        if (owner.dataFlags != null && owner.dataFlags.size() > 3) {
            if (owner.data4Text.isSelected()) {
                owner.dataFlags.set(3, 1);
            } else {
                owner.dataFlags.set(3, 0);
            }
        }
    }

}
