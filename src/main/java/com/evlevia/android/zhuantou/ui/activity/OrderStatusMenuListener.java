/*
 * Handles the positions picked in the order screen's SharePopup menu, using OrderStatusActivity's
 * fields: order and orderId for cancelling, morePopup for closing the menu, and rightImageView2 as
 * the hint's anchor. Cancelling and complaints each open a dialog whose button makes a UserManager
 * request. The answers come back through anonymous ItemListeners that toast the server's result.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.event.OrderEvent;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.ui.widget.EditDialog;
import com.evlevia.android.zhuantou.ui.widget.HintPopup;
import com.evlevia.android.zhuantou.ui.widget.SharePopup;
import com.evlevia.android.zhuantou.util.StringUtil;

import de.greenrobot.event.EventBus;

/**
 * The order screen's "more" menu, with the positions of the chat screen's menu: 8 contact us,
 * 9 a complaint about this order, 10 cancel it (while it is asked; else the hint to contact us),
 * after which the order reloads.
 */
final class OrderStatusMenuListener implements SharePopup.OnOptionSelectedListener {

    final OrderStatusActivity activity;

    OrderStatusMenuListener(OrderStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOptionSelected(int position) {
        switch (position) {
            case 10:
                // Only status 1 offers cancelling; any other status, such as 2, shows the contact
                // hint. activity.order has to be loaded before this menu is used.
                if (activity.order.getStatus() == 1) {
                    activity.showDialogWithButtons("确认要取消订单吗？", R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.dismissDialog();
                            // The dialog closes before the request. The id sent is the screen's
                            // orderId, not one read from order.
                            UserManager.getInstance().cancelOrder(activity.orderId, new ItemListener() {
                                @Override
                                public void onItemAdded(int statusCode, Object result) {
                                    activity.showToast(activity.context, String.valueOf(result));
                                    // Only success posts ORDER_INFO_REFRESH, which reloads the
                                    // order screens. A failure leaves the order as shown.
                                    EventBus.getDefault().post(OrderEvent.ORDER_INFO_REFRESH);
                                }

                                @Override
                                public void onItemRemoved(int statusCode, Object result) {
                                    activity.showToast(activity.context, String.valueOf(result));
                                }
                            });
                        }
                    }, R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.dismissDialog();
                        }
                    });
                } else {
                    // HintPopup is given the value 2 as it stands and is centred in
                    // rightImageView2's window. Its button opens the contact screen.
                    HintPopup hintPopup = new HintPopup(activity, 2);
                    hintPopup.showGeneralMessage(activity.context.getString(R.string.popup_hint_general_title),
                            activity.context.getString(R.string.popup_hint_general_button));
                    hintPopup.showAtLocation(activity.rightImageView2, Gravity.CENTER, 0, 0);
                    hintPopup.setListener(new HintPopup.OnHintActionListener() {
                        @Override
                        public void onButtonClick() {
                            activity.startActivity(new Intent(activity, SettingContactusActivity.class));
                        }
                    });
                }
                // The menu closes after either branch, while the dialog or hint stays up.
                activity.morePopup.dismissIfShowing();
                break;
            case 9:
                // Here the menu closes before the dialog opens.
                activity.morePopup.dismissIfShowing();
                final EditDialog dialog = new EditDialog(activity);
                dialog.setTitle(activity.context.getString(R.string.popup_edit_feedback_complaints));
                dialog.showDialog();
                dialog.setSubmitListener(new EditDialog.OnSubmitListener() {
                    @Override
                    public void onSubmit() {
                        // Empty input stops the submit with a toast and keeps the dialog open for
                        // editing.
                        if (StringUtil.isEmpty(dialog.getInputText())) {
                            activity.showToast(activity.context, R.string.toast_please_input);
                            return;
                        }
                        dialog.showProgress();
                        // Sends "2", the typed text and an empty third argument. The progress
                        // stays until either answer arrives.
                        UserManager.getInstance().submitFeedback("2", dialog.getInputText(), "", new ItemListener() {
                            @Override
                            public void onItemAdded(int statusCode, Object result) {
                                // Success closes the dialog without a toast. Failure also closes
                                // it and then toasts the result.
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
                // Contact us needs no order data, so it only opens SettingContactusActivity.
                activity.startActivity(new Intent(activity, SettingContactusActivity.class));
                break;
            // Other positions are ignored and leave the menu open.
            default:
                break;
        }
    }
}
