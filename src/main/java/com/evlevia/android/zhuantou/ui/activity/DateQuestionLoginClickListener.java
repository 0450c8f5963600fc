/*
 * Routes a click by login state: when PreferenceStore reports logged out it opens LoginActivity
 * for result with request code 1001, otherwise it calls the activity's static submitInvitation.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.repository.UserManager;

final class DateQuestionLoginClickListener implements View.OnClickListener {

    final DateQuestionActivity activity;

    DateQuestionLoginClickListener(final DateQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UserManager.getInstance();
        if (PreferenceStore.isLogout()) {
            // setClass changes the shared reloadIntent itself, so later uses of that intent also
            // target LoginActivity.
            activity.reloadIntent.setClass(activity.context, LoginActivity.class);
            activity.startActivityForResult(activity.reloadIntent, 1001);
        } else {
            DateQuestionActivity.submitInvitation(activity);
        }
    }
}
