/*
 * Key listener on the popup's container that treats a back press like the back button. It passes
 * the adapter's selected tags to the selection listener.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.KeyEvent;
import android.view.View;

/**
 * 监听按键
 */
final class DataLocationKeyListener implements View.OnKeyListener {
    final DataLocationPopup owner;

    DataLocationKeyListener(final DataLocationPopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of the back key reports the selection. Returning true for every key
        // and action consumes them all, so the container's default key handling never runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    owner.selectionListener.onSkillsPicked(owner.tagAdapter.getSelectedTags());
                    break;
            }
        }
        return true;

    }
}
