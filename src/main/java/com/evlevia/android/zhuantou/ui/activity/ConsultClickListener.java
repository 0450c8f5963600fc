/*
 * Handles the consult button. A logged-out user is sent to LoginActivity; otherwise the target's
 * auth_status picks a blocking message dialog, a toast, or the launch of DateQuestionActivity with
 * the consultant's details. It reads profileHome directly, so that profile must be loaded before a
 * click.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.model.entity.PriceEntity;
import com.evlevia.android.zhuantou.i.PreferenceStore;

class ConsultClickListener implements View.OnClickListener{

    final ProfileEnterpriserDetailActivity activity;

    ConsultClickListener(ProfileEnterpriserDetailActivity profileEnterpriserDetailActivity) {
        this.activity = profileEnterpriserDetailActivity;
    }

    public final void onClick(View view) {
        UserManager.getInstance();
        // Both this branch and case 4 reuse the activity's shared intent; here its class is set to
        // LoginActivity.
        if (PreferenceStore.isLogout()) {
            this.activity.intent.setClass(this.activity.context, LoginActivity.class);
            this.activity.startActivity(this.activity.intent);
            return;
        }
        // Statuses 0, 1 and 2 each show a dialog whose button closes it. Status 4 opens the
        // booking screen. Any other value, including 3, shows the under-review toast.
        switch (this.activity.profileHome.getAuth_status()) {
            case 0:
                this.activity.showMessageDialog("你未提交资料审核，暂不可约见", "知道了", new ConsultDismissListener(this));
                break;
            case 1:
                this.activity.showMessageDialog("你的资料还在审核中，暂不可约见", "知道了", new EnterpriserDetailClickListener(this));
                break;
            case 2:
                this.activity.showMessageDialog("你的资料还在审核未通过，暂不可约见", "知道了",
                        new ConsultRejectedListener(this));
                break;
            case 4:
                // Status 4 fills the shared intent with the target id, name, first price, user
                // type, anonymity flag and avatar, plus company and position when cur_company
                // exists.
                this.activity.intent.putExtra("tomuid",
                        this.activity.tomuid);
                this.activity.intent.setClass(this.activity.context,
                        DateQuestionActivity.class);
                this.activity.intent.putExtra("name",
                        this.activity.profileHome.getName());
                // price_list must hold at least one PriceEntity; only the first price is sent.
                if (this.activity.profileHome.getCur_company() != null) {
                    this.activity.intent.putExtra("company",
                            this.activity.profileHome.getCur_company().getCompany());
                    this.activity.intent.putExtra("position",
                            this.activity.profileHome.getCur_company().getPosition());
                }
                this.activity.intent.putExtra("price",
                        ((PriceEntity) this.activity.profileHome.getPrice_list().get(0)).getPrice());
                this.activity.intent.putExtra("user_type",
                        this.activity.profileHome.getUser_type());
                this.activity.intent.putExtra("is_anonymous",
                        this.activity.profileHome.getIs_anonymous());
                this.activity.intent.putExtra("avatar",
                        this.activity.profileHome.getHead());
                // Started for a result with request code 2004, so the outcome comes back to the
                // activity's onActivityResult under that code.
                this.activity.startActivityForResult(
                        this.activity.intent, 2004);
                break;
            default:
                this.activity.showToast(this.activity.context, "你的资料还在审核中，暂不可约见");
                break;
        }
    }
}
