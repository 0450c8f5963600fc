/*
 * Decides whether the ExpertFragment banner layout is shown once its image finishes loading, by
 * comparing today's formatted date with the formatted lastRefreshTime of the fragment.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

final class BannerImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final ExpertFragment fragment;
    final RelativeLayout layout;

    BannerImageLoadListener(ExpertFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    // Shows the banner only when it was last dismissed on another day.
    @Override
    public final void onLoadingComplete(String _imageUri,
                        View _view,
                        android.graphics.Bitmap _imageAware) {
        super.onLoadingComplete(_imageUri, _view, _imageAware);
        // Both times go through the same dateFormat, so with a day-level pattern 09:00 and 18:00
        // of one day give equal strings and the layout is hidden; any difference in the strings
        // shows it.
        long l = System.currentTimeMillis();
        String s = fragment.dateFormat.format(l);
        if (fragment.dateFormat
                .format(fragment.lastRefreshTime)
                .equals(s))
            layout.setVisibility(View.GONE);
        else
            layout.setVisibility(View.VISIBLE);
    }
}
