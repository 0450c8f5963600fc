/*
 * Shows the fragment's search popup when the attached view is tapped, then logs a search-popup
 * analytics event with the fragment's context.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.view.View;

import com.analytics.agent.Analytics;
import com.evlevia.android.zhuantou.constant.Constants;

final class PromptClickListener implements View.OnClickListener {


    PromptClickListener(ExpertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showSearchPopup();
        Analytics.onEvent(fragment.context,Constants.EVENT_SEARCH_POPUP);
    }

    final ExpertFragment fragment;

}
