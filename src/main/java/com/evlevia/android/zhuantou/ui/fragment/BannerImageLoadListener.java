package com.evlevia.android.zhuantou.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

final class BannerImageLoadListener extends com.nostra13.universalimageloader.core.e.c_2 {
    final ExpertFragment fragment;
    final RelativeLayout layout;

    BannerImageLoadListener(ExpertFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    // Shows the banner only when it was last dismissed on another day.
    @Override
    public final void a(String _imageUri,
                        View _view,
                        com.nostra13.universalimageloader.core.imageaware.a_2 _imageAware) {
        super.a(_imageUri, _view, _imageAware);
        long l = System.currentTimeMillis();
        // Both times are compared as strings from the same dateFormat, so whether they match
        // depends on its pattern.
        String s = fragment.dateFormat.format(l);
        // A matching lastRefreshTime hides the banner. Any other value, older or newer, shows it.
        if (fragment.dateFormat
                .format(fragment.lastRefreshTime)
                .equals(s))
            layout.setVisibility(View.GONE);
        else
            layout.setVisibility(View.VISIBLE);
    }
}
