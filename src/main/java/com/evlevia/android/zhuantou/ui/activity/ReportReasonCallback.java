/*
 * Submit handler for the report dialog. An empty reason shows a toast and keeps the dialog open;
 * otherwise it shows the dialog's progress and sends the text through submitFeedback.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.ui.widget.EditDialog;
import com.evlevia.android.zhuantou.util.StringUtil;
import com.evlevia.android.zhuantou.util.ToastUtil;

class ReportReasonCallback implements EditDialog.OnSubmitListener {

    final ProfileEnterpriserDetailActivity activity;
    final EditDialog dialog;

    ReportReasonCallback(ProfileEnterpriserDetailActivity profileEnterpriserDetailActivity,
                         EditDialog editDialog) {
        this.activity = profileEnterpriserDetailActivity;
        this.dialog = editDialog;
    }

    public final void onSubmit() {
        if (StringUtil.isEmpty(this.dialog.getInputText())) {
            ToastUtil.showToast(this.activity.context, "请填写反馈原因");
            return;
        }
        this.dialog.showProgress();
        // Sends "2", the entered text and an empty string. ReportCallback closes the dialog once
        // the call reports back.
        UserManager.getInstance().submitFeedback("2", this.dialog.getInputText(), "", new ReportCallback(this));
    }
}
