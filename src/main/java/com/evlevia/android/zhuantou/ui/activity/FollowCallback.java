/*
 * Receives the follow request result. Success flips the follow button on the UI thread through
 * FollowToggleRunnable. Failure only hides the loading indicator and leaves the button state
 * unchanged.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

class FollowCallback implements ItemListener {

    final FollowClickListener outer;

    FollowCallback(FollowClickListener followClickListener) {
        this.outer = followClickListener;
    }

    public final void onItemAdded(int i, Object obj) {
        this.outer.activity.runOnUiThread(new FollowToggleRunnable(this));
    }

    public final void onItemRemoved(int i, Object obj) {
        this.outer.activity.dismissLoading();
    }
}
