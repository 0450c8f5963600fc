package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.ui.widget.EditDialog;
import com.evlevia.android.zhuantou.ui.widget.SharePopup;
import com.evlevia.android.zhuantou.util.StringUtil;

/**
 * The order screen's "more" menu, with the positions of the chat screen's menu: 8 contact us,
 * 9 a complaint about this order.
 */
final class OrderStatusMenuListener implements SharePopup.OnOptionSelectedListener {

    final OrderStatusActivity activity;

    OrderStatusMenuListener(OrderStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOptionSelected(int position) {
        switch (position) {
            case 9:
                activity.morePopup.dismissIfShowing();
                final EditDialog dialog = new EditDialog(activity);
                dialog.setTitle(activity.context.getString(R.string.popup_edit_feedback_complaints));
                dialog.showDialog();
                dialog.setSubmitListener(new EditDialog.OnSubmitListener() {
                    @Override
                    public void onSubmit() {
                        if (StringUtil.isEmpty(dialog.getInputText())) {
                            activity.showToast(activity.context, R.string.toast_please_input);
                            return;
                        }
                        dialog.showProgress();
                        UserManager.getInstance().submitFeedback("2", dialog.getInputText(), "", new ItemListener() {
                            @Override
                            public void onItemAdded(int statusCode, Object result) {
                                dialog.hideAndDismiss();
                            }

                            @Override
                            public void onItemRemoved(int statusCode, Object result) {
                                dialog.hideAndDismiss();
                                activity.showToast(activity.context, String.valueOf(result));
                            }
                        });
                    }
                });
                break;
            case 8:
                activity.morePopup.dismissIfShowing();
                activity.startActivity(new Intent(activity, SettingContactusActivity.class));
                break;
            default:
                break;
        }
    }
}
