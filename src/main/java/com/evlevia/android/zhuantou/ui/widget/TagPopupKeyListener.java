/*
 * Key listener on the tag popup's container that reports the selection when back is pressed.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.KeyEvent;
import android.view.View;

final class TagPopupKeyListener implements View.OnKeyListener {
    final TagPopupWindow owner;

    TagPopupKeyListener(TagPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // the back key hands the current selection to the listener
        if (keyEvent.getAction() == 0 && i == 4) {
            owner.tagSelectListener.onTagsSelected(owner.tagAdapter.getSelectedTags());
        }
        // Returning true consumes every key the container receives, not only back.
        return true;
    }
}
