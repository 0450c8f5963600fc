/*
 * Handles taps on the "none" chip of DataLocationPopup. If the chip is not already selected, it
 * deselects all seven location chips, writes 0 into dataFlags indices 0 to 6, and marks itself
 * selected with white text.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.View;

final class NoneClickListener implements View.OnClickListener {
    final DataLocationPopup owner;

    NoneClickListener(final DataLocationPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A tap on an already selected "none" chip does nothing. It is deselected only through
        // updateNoneSelection, when a location chip turns on.
        if (!owner.doneNoText.isSelected()) {
            owner.data1Text.setSelected(false);
            owner.data2Text.setSelected(false);
            owner.data3Text.setSelected(false);
            owner.data4Text.setSelected(false);
            owner.data5Text.setSelected(false);
            owner.data6Text.setSelected(false);
            owner.data7Text.setSelected(false);

            // These writes have no null or size check, so dataFlags must be non-null and hold at
            // least seven entries when this chip is tapped.
            owner.dataFlags.set(0, 0);
            owner.dataFlags.set(1, 0);
            owner.dataFlags.set(2, 0);
            owner.dataFlags.set(3, 0);
            owner.dataFlags.set(4, 0);
            owner.dataFlags.set(5, 0);
            owner.dataFlags.set(6, 0);

            owner.doneNoText.setSelected(true);
            owner.doneNoText.setTextColor(0xFFFFFFFF);
        }
    }
}
