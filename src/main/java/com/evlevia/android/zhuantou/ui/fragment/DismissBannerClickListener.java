/*
 * Hides the ExpertFragment banner layout on tap and records the tap time with
 * PreferenceStore.setBannerClickedDate, using the millisecond clock.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.evlevia.android.zhuantou.i.PreferenceStore;

final class DismissBannerClickListener implements View.OnClickListener {
    final ExpertFragment fragment;
    final RelativeLayout layout;

    DismissBannerClickListener(ExpertFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        PreferenceStore.setBannerClickedDate(System
                .currentTimeMillis());
        layout.setVisibility(View.GONE);
    }
}
