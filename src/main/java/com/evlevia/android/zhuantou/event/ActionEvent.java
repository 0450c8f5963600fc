/*
 * One event class carries either a banner request or a banner answer. The type is fixed at
 * construction, while the banner stays null until setBanner is called, as it does for a plain
 * BANNER request.
 */
package com.evlevia.android.zhuantou.event;

import com.evlevia.android.zhuantou.model.entity.BannerEntity;

/**
 * Banner request (BANNER) and answer (BANNER_UPDATE, with the banner) between the home tab and
 * MainActivity.
 */
public final class ActionEvent {

    public enum BannerEventType {
        BANNER, BANNER_UPDATE
    }

    private final BannerEventType type;

    private BannerEntity banner;

    public ActionEvent(BannerEventType type) {
        this.type = type;
    }

    public final BannerEventType getType() {
        return type;
    }

    public final BannerEntity getBanner() {
        return banner;
    }

    public final void setBanner(BannerEntity banner) {
        this.banner = banner;
    }
}
