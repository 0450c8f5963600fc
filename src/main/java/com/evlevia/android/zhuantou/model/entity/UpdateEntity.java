/*
 * Carries update information (description, download URL, type and version) read through getters.
 * The class has no setters, so its fields are filled without these methods.
 */
package com.evlevia.android.zhuantou.model.entity;

public class UpdateEntity {
    private String desc;
    private String download_url;
    private int is_show_tips;
    private int type;
    private String version;

    public String getDesc() {
        return this.desc;
    }

    public String getDownload_url() {
        return this.download_url;
    }

    public int getType() {
        return this.type;
    }

    public String getVersion() {
        return this.version;
    }
}
