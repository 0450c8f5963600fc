/*
 * Submit handler for the introduction dialog that validates the input, picks the role to save
 * under, shows progress and hands the text to ProfileManager with a SkillSaveCallback that reports
 * back. Type 0 uses the user's own type; any other type saves under role 1.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.log.LogFileWriter;
import com.evlevia.android.zhuantou.repository.ProfileManager;
import com.evlevia.android.zhuantou.ui.widget.EditDialog;
import com.evlevia.android.zhuantou.util.StringUtil;

final class SkillSaveConfirmCallback implements EditDialog.OnSubmitListener {

    final ProfileEnterpriserDetailActivity activity;

    final int type;

    final EditDialog dialog;

    SkillSaveConfirmCallback(ProfileEnterpriserDetailActivity activity, EditDialog dialog, int type) {
        this.activity = activity;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public final void onSubmit() {
        if (StringUtil.isEmpty(dialog.getInputText())) {
            // On empty input, type 0 with a userType other than 1 gets the first prompt; every
            // other case gets the second.
            if (type == 0 && activity.userType != 1) {
                activity.showToast(activity.context, "请填写自我介绍");
            } else {
                activity.showToast(activity.context, "请填写企业成就");
            }
        } else {
            // Example: type 0 with userType 2 saves as role 2; type 1 saves as role 1 whatever
            // userType is.
            int role = type == 0 ? activity.userType : 1;
            StringBuilder sb = new StringBuilder();
            sb.append(role);
            LogFileWriter.init();
            dialog.showProgress();
            ProfileManager.getInstance()
                    .updateIntroduction(role, dialog.getInputText(), new SkillSaveCallback(this));
        }
    }
}
