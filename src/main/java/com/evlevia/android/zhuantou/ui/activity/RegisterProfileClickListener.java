/*
 * Opens RegisterProfileBaseInfoActivity. Before starting it, the listener copies the shown
 * profile's staff, finance, profession, industry and company data onto the user held by
 * UserManager.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.repository.UserManager;

class RegisterProfileClickListener implements View.OnClickListener {

    final ProfileEnterpriserDetailActivity activity;

    RegisterProfileClickListener(ProfileEnterpriserDetailActivity profileEnterpriserDetailActivity) {
        this.activity = profileEnterpriserDetailActivity;
    }

    public final void onClick(View view) {
        // profileHome must be non-null when this runs. PullRefreshHandler sets it to null when a
        // refresh begins.
        UserManager.getInstance().getUser().setStaffScaleName(this.activity.profileHome.getStaff_scale_name());
        UserManager.getInstance().getUser().setStaffScale(this.activity.profileHome.getStaff_scale());
        UserManager.getInstance().getUser()
                .setFinanceScaleName(this.activity.profileHome.getFinance_scale_name());
        UserManager.getInstance().getUser().setFinanceScale(this.activity.profileHome.getFinace_scale());
        UserManager.getInstance().getUser()
                .setProfessionLevelName(this.activity.profileHome.getProfession_level_name());
        // Appending "" turns the level into its String form for the setter.
        UserManager.getInstance().getUser().setProfessionLevel(this.activity.profileHome.getProfession_level() + "");
        UserManager.getInstance().getUser().setIndustryEntities(this.activity.profileHome.getIndustry_info());
        UserManager.getInstance().getUser().setCompanyInfo(this.activity.profileHome.getCompany_info());
        // A fresh Intent is used here rather than the activity's shared one.
        Intent intent = new Intent();
        intent.setClass(this.activity.context, RegisterProfileBaseInfoActivity.class);
        this.activity.startActivity(intent);
    }
}
