/*
 * Click handler that opens a fresh EditDialog for entering a good-at item and wires its submit
 * button to ProfileFillConfirmListener.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.ui.widget.EditDialog;

final class ProfileFillClickListener implements View.OnClickListener {

    final ProfileEnterpriserDetailActivity owner;

    ProfileFillClickListener(ProfileEnterpriserDetailActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View v) {
        // A dialog still showing is closed and dropped first, so editDialog ends up pointing at
        // the new dialog.
        if (owner.editDialog != null && owner.editDialog.isShowing()) {
            owner.editDialog.dismiss();
            owner.editDialog = null;
        }
        owner.editDialog = new EditDialog(owner);
        owner.editDialog.setTitle("填写我擅长的点");
        owner.editDialog.showDialog();
        // The submit listener reads owner.editDialog when it fires, which is why the field must
        // hold this dialog.
        owner.editDialog.setSubmitListener(new ProfileFillConfirmListener(this));
    }
}
