/*
 * Routes save outcomes of the experience screen to the UI thread. onItemAdded posts the success
 * runnable with the result, and onItemRemoved posts the failure runnable with both the result and
 * the size as its code.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

/**
 * 保存录入时回调监听器。
 */
final class ExperienceSaveCallback implements ItemListener {
    final RegisterZhuantouExperienceActivity parent;

    ExperienceSaveCallback(RegisterZhuantouExperienceActivity activity) {
        parent = activity;
    }

    @Override
    public void onItemAdded(int size, Object obj) {
        parent.runOnUiThread(new ExperienceSaveSuccessRunnable(this, obj));
    }

    @Override
    public void onItemRemoved(int size, Object obj) {
        parent.runOnUiThread(new ExperienceSaveFailRunnable(this, obj, size));
    }
}
