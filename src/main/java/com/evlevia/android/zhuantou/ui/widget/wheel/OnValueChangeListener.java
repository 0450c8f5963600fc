package com.evlevia.android.zhuantou.ui.widget.wheel;

/**
 * Interface definition for a callback to be invoked when the current item changed.
 *
 */
public interface OnValueChangeListener {

    /**
     * Notifies that the current item has been changed.
     *
     * @param index The new index of the item.
     */
    void onValueChanged(int index);
}
