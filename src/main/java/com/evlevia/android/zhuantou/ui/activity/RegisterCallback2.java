package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

class RegisterCallback2 implements ItemListener {
    final RegisterZhuantouExperienceActivity activity;

    RegisterCallback2(RegisterZhuantouExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAdded(int type, Object value) {
        // Both outcomes go through runOnUiThread because their handlers dismiss loading and change
        // screens.
        this.activity.runOnUiThread(new RegisterSuccessRunnable2(this));
    }

    @Override
    public void onItemRemoved(int type, Object value) {
        // The failure type is passed on as the result code that decides whether the screen closes.
        this.activity.runOnUiThread(new RegisterFailRunnable(this, value, type));
    }
}
