/*
 * Submit handler for the good-at dialog: empty input shows a prompt toast and leaves the dialog
 * open; otherwise it shows progress, sends the text to updateGoodAtSolve with true, and hides the
 * keyboard.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.ui.widget.EditDialog;
import com.evlevia.android.zhuantou.util.StringUtil;

final class ProfileFillConfirmListener implements EditDialog.OnSubmitListener {

    final ProfileFillClickListener owner;

    ProfileFillConfirmListener(ProfileFillClickListener activity) {
        this.owner = activity;
    }

    @Override
    public final void onSubmit() {
        // The dialog is read through the activity field, so that field must still hold the dialog
        // this listener was set on.
        if (StringUtil.isEmpty(owner.owner.editDialog.getInputText())) {
            owner.owner.showToast(owner.owner.context, "请填写我擅长的点");
        } else {
            owner.owner.editDialog.showProgress();
            ProfileEnterpriserDetailActivity.updateGoodAtSolve(owner.owner, true,
                    owner.owner.editDialog.getInputText());
            owner.owner.hideKeyboard();
        }
    }
}
