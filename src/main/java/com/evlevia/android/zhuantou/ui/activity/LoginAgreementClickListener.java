/*
 * Opens the in-app web view on the service agreement page when clicked. It passes
 * ApiUrls.serviceUrl as the URL extra and a fixed title as the TITLE extra to
 * CommonWebViewActivity.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.config.ApiUrls;

final class LoginAgreementClickListener implements android.view.View.OnClickListener {

    LoginAgreementClickListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("URL", ApiUrls.serviceUrl);
        intent.putExtra("TITLE", "\u7528\u6237\u534F\u8BAE");
        intent.setClass(activity.context, com.evlevia.android.zhuantou.ui.activity.CommonWebViewActivity.class);
        activity.startActivity(intent);
    }

    final LoginActivity activity;
}
