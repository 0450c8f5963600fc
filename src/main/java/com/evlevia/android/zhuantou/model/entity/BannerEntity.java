/*
 * Describes one banner: an id, a small and a big image address, a jump target, and begin, host and
 * end time values held as long. The class declares only getters, so a new instance reports null
 * for each string and 0 for each number.
 */
package com.evlevia.android.zhuantou.model.entity;

public class BannerEntity {
    private int ad_id;
    private long begin_time;
    private String small_img;/*小图*/
    private String big_img;

    private long host_time;
    private long end_time;
    private String  jump_url;

    public int getAd_id() {
        return ad_id;
    }

    public long getBegin_time() {
        return begin_time;
    }

    public String getBig_img() {
        return big_img;
    }

    public long getEnd_time() {
        return end_time;
    }

    public long getHost_time() {
        return host_time;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getSmall_img() {
        return small_img;
    }
}
