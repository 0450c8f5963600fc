/*
 * Handles option taps in the profile's share popup by passing each option number to an activity
 * helper. Numbers without a case are ignored.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.ui.widget.SharePopup;

class AnonymousMenuListener implements SharePopup.OnOptionSelectedListener {

    final ProfileEnterpriserDetailActivity activity;
    final SharePopup dialog;

    AnonymousMenuListener(ProfileEnterpriserDetailActivity profileEnterpriserDetailActivity,
                          SharePopup sharePopup) {
        this.activity = profileEnterpriserDetailActivity;
        this.dialog = sharePopup;
    }

    public final void onOptionSelected(int i) {
        Intent intent = new Intent();
        switch (i) {
            // Option 0 toggles anonymity. Turning it off goes straight to updateAnonymous, while
            // turning it on first asks the user to confirm.
            case 0:
                // The popup icon's selected state stands for the current setting. Deselecting it
                // before the update makes the icon show the new value at once.
                if (this.dialog.anonymousIcon.isSelected()) {
                    this.dialog.anonymousIcon.setSelected(false);
                    ProfileEnterpriserDetailActivity.updateAnonymous(this.activity, this.dialog);
                    return;
                }
                // On the confirmation path, the dialog's confirm button runs
                // AnonymousConfirmListener, which closes the dialog and calls updateAnonymous with
                // the same popup.
                this.activity.showAnonymousDialog(
                        this.activity.getResources().getString(R.string.dialog_anonymous_msg),
                        new AnonymousConfirmListener(this));
                return;
            case 6:
                ProfileEnterpriserDetailActivity.shareToSession(this.activity, this.dialog);
                return;
            case 7:
                ProfileEnterpriserDetailActivity.shareToTimeline(this.activity, this.dialog);
                return;
            // Only option 9 closes the popup in this method; options 6 and 7 do not dismiss it
            // here.
            case 9:
                ProfileEnterpriserDetailActivity.showFeedbackDialog(this.activity);
                this.dialog.dismissIfShowing();
                return;
            default:
                return;
        }
    }
}
