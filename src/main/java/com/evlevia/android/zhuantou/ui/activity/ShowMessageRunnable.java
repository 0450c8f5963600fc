/*
 * Hides the loading indicator and shows the value from AuthStatusCallback as a toast. The value is
 * cast to String, so any other type throws ClassCastException.
 */
package com.evlevia.android.zhuantou.ui.activity;

class ShowMessageRunnable implements Runnable {
    final AuthStatusCallback outer;
    final Object value;

    ShowMessageRunnable(AuthStatusCallback outer, Object value) {
        this.outer = outer;
        this.value = value;
    }

    @Override
    public void run() {
        outer.activity.dismissLoading();
        outer.activity.showToast(outer.activity.context, (String) this.value);
    }
}
