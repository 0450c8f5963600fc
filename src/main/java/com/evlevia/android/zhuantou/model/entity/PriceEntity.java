/*
 * Serializable triple of a description, a price and a times value, shared by the order, follow,
 * search and profile entities.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.io.Serializable;

public class PriceEntity implements Serializable{
    private String desc;

    private int price;

    private int times;

    public String getDesc() {
        return desc;
    }

    public int getPrice() {
        return price;
    }

    public int getTimes() {
        return times;
    }
}
