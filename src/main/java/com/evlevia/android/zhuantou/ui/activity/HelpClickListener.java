/*
 * Opens CommonWebViewActivity on the help URL with a title extra, then passes the context and
 * Constants.EVENT_HELP to com.c.a.b_2.a.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.config.ApiUrls;
import com.evlevia.android.zhuantou.constant.Constants;

class HelpClickListener implements View.OnClickListener {
    final SettingContactSecretryActivity activity;

    HelpClickListener(SettingContactSecretryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // These extras go onto the activity's shared intent and stay on it for later starts that
        // reuse it, such as ContactUsClickListener's.
        this.activity.intent.putExtra("URL", ApiUrls.helpUrl);
        this.activity.intent.putExtra("TITLE", "帮助");
        this.activity.intent.setClass(this.activity.context, CommonWebViewActivity.class);
        this.activity.startActivity(this.activity.intent);
        com.c.a.b_2.a(this.activity.context, Constants.EVENT_HELP);
    }
}
