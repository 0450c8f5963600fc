/*
 * Holds one followed person: id, name, avatar, company, position, user type, anonymity flag and a
 * list of PriceEntity values. Every field has only a getter, so contents start as null or 0 and
 * come from outside assignment.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.util.ArrayList;

public class FollowEntity {
    private String muid;

    private ArrayList<PriceEntity> price_list;

    private String name;

    private String head;

    private String company;

    private String position;

    private int user_type;

    private int anonymous;

    public int getAnonymous() {
        return anonymous;
    }

    public String getCompany() {
        return company;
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

    public String getPosition() {
        return position;
    }

    public ArrayList<PriceEntity> getPrice_list() {
        return price_list;
    }

    public int getUser_type() {
        return user_type;
    }
}
