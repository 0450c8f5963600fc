/*
 * Handles option taps in the share popup without the anonymity option. Option 6 calls
 * shareToSession, 7 calls shareToTimeline, 9 opens the feedback dialog, and any other number is
 * ignored.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.ui.widget.SharePopup;

class MenuItemListener implements SharePopup.OnOptionSelectedListener {

    final ProfileEnterpriserDetailActivity activity;
    final SharePopup dialog;

    MenuItemListener(ProfileEnterpriserDetailActivity profileEnterpriserDetailActivity,
                            SharePopup sharePopup) {
        this.activity = profileEnterpriserDetailActivity;
        this.dialog = sharePopup;
    }

    public final void onOptionSelected(int i) {
        switch (i) {
            case 6:
                ProfileEnterpriserDetailActivity.shareToSession(this.activity, this.dialog);
                return;
            case 7:
                ProfileEnterpriserDetailActivity.shareToTimeline(this.activity, this.dialog);
                return;
            // Only option 9 closes the popup in this method, and it does so after the feedback
            // dialog is shown.
            case 9:
                ProfileEnterpriserDetailActivity.showFeedbackDialog(this.activity);
                this.dialog.dismissIfShowing();
                return;
            default:
                return;
        }
    }
}
