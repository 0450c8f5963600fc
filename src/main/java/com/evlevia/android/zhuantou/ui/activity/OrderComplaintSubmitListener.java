/*
 * Submit handler for the complaint edit dialog: it checks the typed text, shows progress and sends
 * it through UserManager.submitFeedback, and OrderComplaintResultListener closes the dialog once
 * the call reports back.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.ui.widget.EditDialog;
import com.evlevia.android.zhuantou.util.StringUtil;
import com.evlevia.android.zhuantou.util.ToastUtil;

final class OrderComplaintSubmitListener implements EditDialog.OnSubmitListener {

    final OrderConversationMenuListener menuListener;
    final EditDialog dialog;

    OrderComplaintSubmitListener(OrderConversationMenuListener menuListener, EditDialog dialog) {
        this.menuListener = menuListener;
        this.dialog = dialog;
    }

    @Override
    public final void onSubmit() {
        // Empty input only shows a toast and sends no request, leaving the dialog open so the user
        // can type and submit again.
        if (StringUtil.isEmpty(dialog.getInputText())) {
            ToastUtil.showToast(menuListener.activity.context, "\u8bf7\u586b\u5199\u53cd\u9988\u539f\u56e0");
        } else {
            dialog.showProgress();
            UserManager.getInstance().submitFeedback("2", dialog.getInputText(), "", new OrderComplaintResultListener(this));
        }
    }

}
