/*
 * Handles the buy button on the enterpriser profile. A logged-out user is sent to login. Otherwise
 * the profile's auth status decides between a fixed toast and DateQuestionActivity, which is
 * opened with the profile's details as extras.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.model.entity.PriceEntity;
import com.evlevia.android.zhuantou.i.PreferenceStore;

final class ProfileBatBuyClickListener implements View.OnClickListener {
    final ProfileEnterpriserDetailActivityBat owner;

    ProfileBatBuyClickListener(ProfileEnterpriserDetailActivityBat bat) {
        owner = bat;
    }

    @Override
    public final void onClick(View view) {
        // The returned instance is discarded, and the login decision rests only on the static
        // PreferenceStore.isLogout check.
        UserManager.getInstance();
        if(PreferenceStore.isLogout()) {
            // Reuses the owner's shared intent rather than a new one, so setClass replaces
            // whatever target it held before.
            owner.intent.setClass(owner.context, LoginActivity.class);
            owner.startActivity(owner.intent);
        } else {
            // Only auth status 4 opens the question screen; 0, 1, 2 and every other value show the
            // same fixed toast.
            switch(owner.profileEntity.getAuth_status()) {
                case 0:
                case 1:
                case 2:
                default:
                    owner.showToast(owner.context,"\u4F60\u7684\u8D44\u6599\u8FD8\u5728\u5BA1\u6838\u4E2D\uFF0C\u6682\u4E0D\u53EF\u7EA6\u89C1");
                    break;
                case 4:
                    owner.intent.setClass(owner.context, DateQuestionActivity.class);
                    // The extras are copied from profileHomeEntity, with company and position
                    // taken from its current company object.
                    owner.intent.putExtra("name", owner.profileHomeEntity.getName());
                    owner.intent.putExtra("company", owner.profileHomeEntity.getCur_company().getCompany());
                    owner.intent.putExtra("position", owner.profileHomeEntity.getCur_company().getPosition());
                    // The price is taken from the first entry of the price list, cast to
                    // PriceEntity.
                    owner.intent.putExtra("price", ((PriceEntity) owner.profileHomeEntity.getPrice_list().get(0)).getPrice());
                    owner.intent.putExtra("user_type", owner.profileHomeEntity.getUser_type());
                    owner.intent.putExtra("is_anonymous", owner.profileHomeEntity.getIs_anonymous());
                    owner.intent.putExtra("avatar", owner.profileHomeEntity.getHead());
                    // Request code 0x7D4 is what the owner's onActivityResult receives when this
                    // screen returns.
                    owner.startActivityForResult(owner.intent, 0x7D4);
                    break;
            }
        }
    }
}
