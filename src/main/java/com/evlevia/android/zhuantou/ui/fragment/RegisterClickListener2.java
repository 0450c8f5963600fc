/*
 * Sends a tap to a registration screen based on the current user's register type, reusing the
 * fragment's shared intent.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.view.View;

import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.ui.activity.RegisterZhuantouExperienceActivity;

final class RegisterClickListener2 implements View.OnClickListener {


    RegisterClickListener2(ExpertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Types 2, 3 and 4 open RegisterZhuantouExperienceActivity; type 1 and any other value
        // leave the tap with no effect.
        switch (UserManager.getInstance().getUser().getRegisterType()) {
            case 1:
                break;
            case 2:
            case 3:
            case 4:
                fragment.intent.setClass(fragment.context, RegisterZhuantouExperienceActivity.class);
                fragment.startActivity(fragment.intent);
                break;
        }
    }

    final ExpertFragment fragment;
}
