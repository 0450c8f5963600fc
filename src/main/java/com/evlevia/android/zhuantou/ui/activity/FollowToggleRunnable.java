/*
 * Flips the follow button on the UI thread after a successful request. It treats the layout's
 * selected state as the current value and keeps faved, the background and the label in step.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.R;

class FollowToggleRunnable implements Runnable {

    final FollowCallback outer;

    FollowToggleRunnable(FollowCallback followCallback) {
        this.outer = followCallback;
    }

    public final void run() {
        // Selected means followed, so it switches to faved 0 and the gray "关注" label. Unselected
        // switches to faved 1 and the orange "已关注" label. Loading is hidden either way.
        if (this.outer.outer.activity.followLayout.isSelected()) {
            this.outer.outer.activity.faved = 0;
            this.outer.outer.activity.followLayout.setSelected(false);
            this.outer.outer.activity.followLayout.setBackgroundResource(R.drawable.btn_gray_line_no_solid4_bg);
            this.outer.outer.activity.followedTextView.setText("关注");
        } else {
            this.outer.outer.activity.faved = 1;
            this.outer.outer.activity.followLayout.setSelected(true);
            this.outer.outer.activity.followLayout.setBackgroundResource(R.drawable.btn_orange_line_no_solid4_bg);
            this.outer.outer.activity.followedTextView.setText("已关注");
        }
        this.outer.outer.activity.dismissLoading();
    }
}
