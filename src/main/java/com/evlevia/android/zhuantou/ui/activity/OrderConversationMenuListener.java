/*
 * Dispatches options chosen in the conversation's more popup: option 10 handles order
 * cancellation, option 9 opens a complaint editor, option 8 opens the contact-us screen, and other
 * positions are ignored. The listeners it creates keep a reference back to it to reach the
 * activity.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.Gravity;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.ui.widget.EditDialog;
import com.evlevia.android.zhuantou.ui.widget.HintPopup;
import com.evlevia.android.zhuantou.ui.widget.SharePopup;

final class OrderConversationMenuListener implements SharePopup.OnOptionSelectedListener {

    final OrderConversationActivity activity;

    OrderConversationMenuListener(OrderConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOptionSelected(int position) {
        switch (position) {

            case 10:
                // The order must already be loaded, as it is read without a null check. Only
                // status 1 gets the confirm dialog wired to OrderCancelClickListener and
                // OrderDialogCancelClickListener; any other status shows a hint popup whose button
                // leads to contact-us.
                if (activity.order.getStatus() == 1) {
                    activity.showDialogWithButtons(
                            "\u786e\u8ba4\u8981\u53d6\u6d88\u8ba2\u5355\u5417\uff1f",
                            R.string.ok, new OrderCancelClickListener(this),
                            R.string.cancel, new OrderDialogCancelClickListener(this)
                    );

                } else {
                    HintPopup hintPopup = new HintPopup(activity, 2);
                    hintPopup.showGeneralMessage(activity.context.getString(R.string.popup_hint_general_title), activity.context.getString(R.string.popup_hint_general_button));
                    hintPopup.showAtLocation(activity.rightImageView2, Gravity.CENTER, 0, 0);
                    hintPopup.setListener(new OrderContactUsListener(this));
                }

                activity.morePopup.dismissIfShowing();
                break;

            case 9:
                activity.morePopup.dismissIfShowing();
                EditDialog editDialog = new EditDialog(activity);
                editDialog.setTitle(activity.context.getString(R.string.popup_edit_feedback_complaints));
                editDialog.showDialog();
                // The submit listener holds the dialog so the result callbacks can later close it.
                editDialog.setSubmitListener(new OrderComplaintSubmitListener(this, editDialog));
                break;

            case 8:
                activity.morePopup.dismissIfShowing();
                activity.startActivity(new Intent(activity, SettingContactusActivity.class));
                break;
        }
    }

}
