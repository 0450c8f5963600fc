/*
 * Getter-only holder that only reflection-based parsing can fill, so each field may be null.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.io.Serializable;

/**
 * A page's share request from the JS bridge: link, title and description.
 */
public class ShareEntity implements Serializable {
    private String url;
    private String title;
    private String desc;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
