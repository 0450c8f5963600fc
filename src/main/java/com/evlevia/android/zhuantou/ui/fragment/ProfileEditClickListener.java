/*
 * Handles the change tap in ExpertFragment: the header progress is shown, the change text is
 * hidden and the list is reloaded.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.view.View;

import com.evlevia.android.zhuantou.constant.Constants;

final class ProfileEditClickListener implements View.OnClickListener {
    final ExpertFragment fragment;

    ProfileEditClickListener(ExpertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Progress becomes visible before reloadList starts, so the header shows activity while
        // the reload runs.
        fragment.headerProgress.setVisibility(View.VISIBLE);
        fragment.changeTextView.setVisibility(View.GONE);
        fragment.reloadList();
        com.c.a.b_2.a(fragment.context, Constants.EXPERT_CHANGE);
    }
}
