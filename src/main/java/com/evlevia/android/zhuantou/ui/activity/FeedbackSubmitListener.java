/*
 * Validates the feedback typed into the dialog and sends it.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.ui.widget.EditDialog;
import com.evlevia.android.zhuantou.util.StringUtil;
import com.evlevia.android.zhuantou.util.ToastUtil;

class FeedbackSubmitListener implements EditDialog.OnSubmitListener {
    final FeedbackClickListener outer;
    final EditDialog dialog;

    FeedbackSubmitListener(FeedbackClickListener outer, EditDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onSubmit() {
        // With empty input it only shows a toast and returns, so the dialog stays open and no
        // request is sent.
        if (StringUtil.isEmpty(this.dialog.getInputText())) {
            ToastUtil.showToast(this.outer.activity.context, "请填写反馈原因");
            return;
        }
        // The progress shown here stays until a runnable from FeedbackSubmitCallback calls
        // hideAndDismiss; the text is read from the dialog again for the request.
        this.dialog.showProgress();
        UserManager.getInstance().submitFeedback("2", this.dialog.getInputText(), "", new FeedbackSubmitCallback(this));
    }
}
