/*
 * Starts the feedback flow on the settings screen. It builds an EditDialog, titles it and shows
 * it, then attaches a FeedbackSubmitListener that sends the typed text and later closes this same
 * dialog.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.ui.widget.EditDialog;

class FeedbackClickListener implements View.OnClickListener {
    final SettingContactSecretryActivity activity;

    FeedbackClickListener(SettingContactSecretryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final EditDialog dialog = new EditDialog(this.activity);
        dialog.setTitle(this.activity.context.getString(R.string.popup_edit_feedback_complaints));
        dialog.showDialog();
        dialog.setSubmitListener(new FeedbackSubmitListener(this, dialog));
    }
}
