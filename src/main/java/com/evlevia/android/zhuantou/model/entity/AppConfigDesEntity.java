/*
 * Carries app-wide configuration: contact details, a discovery tab switch and its page address, a
 * list of refusal tags, a version number and a set of text entries. The class has only getters, so
 * each field stays null or 0 unless something outside the class assigns it.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.util.ArrayList;

public class AppConfigDesEntity {
   /*联系方式*/
    private ContactEntity contact_us;

    private int discovery_tab_open;/*是否开放发现页*/

    private String discovery_tab_url;/*h5地址*/

    private ArrayList<TagEntity> refuse_result;/*拒绝原因*/

    private int ver;/*版本*/

    private WordEntity words;/*文字*/

    public ContactEntity getContact_us() {
        return contact_us;
    }

    public int getDiscovery_tab_open() {
        return discovery_tab_open;
    }

    public String getDiscovery_tab_url() {
        return discovery_tab_url;
    }

    public ArrayList<TagEntity> getRefuse_result() {
        return refuse_result;
    }

    public int getVer() {
        return ver;
    }

    public WordEntity getWords() {
        return words;
    }
}
