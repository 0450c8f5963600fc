/*
 * Page-change listener for the guide activity's view pager; when a page is selected it queries the
 * page count of the pager's adapter.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.support.v4.view.ViewPager;

final class SettingNewGuiderPageListener extends ViewPager.SimpleOnPageChangeListener {
    private final SettingNewGuiderActivity activity;

    SettingNewGuiderPageListener(SettingNewGuiderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // getAdapter() returns null when no adapter is set, so this line throws in that case.
        activity.viewPager.getAdapter().getCount();
    }
}
