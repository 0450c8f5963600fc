/*
 * Opens the login screen through the fragment's shared intent and context when the attached view
 * is tapped, then logs a login-click analytics event.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.view.View;

import com.analytics.agent.Analytics;
import com.evlevia.android.zhuantou.constant.Constants;
import com.evlevia.android.zhuantou.ui.activity.LoginActivity;

final class LoginClickListener2 implements View.OnClickListener {

    LoginClickListener2(ExpertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Retargets the fragment's shared intent in place, replacing any class set on it earlier.
        fragment.intent.setClass(fragment.context, LoginActivity.class);
        fragment.startActivity(fragment.intent);
        Analytics.onEvent(fragment.context, Constants.EVENT_LOGIN_CLICK);
    }

    final ExpertFragment fragment;
}
