/*
 * Moves the outcome of an ability save onto the UI thread. onItemAdded posts the success runnable
 * with the result object, and onItemRemoved posts the failure runnable with the size value as its
 * code.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

/**
 * 保存能力设置的回调。
 */
final class AbilitySaveCallback implements ItemListener {

    final RegisterZhuantouAbilityActivity activity;

    AbilitySaveCallback(RegisterZhuantouAbilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAdded(int size, Object obj) {
        activity.runOnUiThread(new AbilitySaveSuccessRunnable(this, obj));
    }

    @Override
    public void onItemRemoved(int size, Object obj) {
        activity.runOnUiThread(new AbilitySaveFailRunnable(this, size));
    }
}
