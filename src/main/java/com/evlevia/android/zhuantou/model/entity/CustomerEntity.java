/*
 * Serializable snapshot of a user: id, name, avatar, user type, anonymity flag and current
 * company. MeetOrder uses it for both parties. Its company field is also Serializable, so the
 * whole object graph can serialize.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.io.Serializable;

public class CustomerEntity implements Serializable{
    private String muid;

    private String name;

    private String head;

    private int user_type;

    private int is_anonymous;

    private CurrentCompanyEntity cur_company;

    public int getAnonymous() {
        return is_anonymous;
    }

    public CurrentCompanyEntity getCur_company() {
        return cur_company;
    }

    public String getHead() {
        return head;
    }

    public String getMuid() {
        return muid;
    }

    public String getName() {
        return name;
    }

    public int getUserType() {
        return user_type;
    }
}
