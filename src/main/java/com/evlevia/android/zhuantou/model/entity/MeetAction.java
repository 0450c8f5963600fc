/*
 * Serializable pair of an id and a description, used as the action of each MeetOrder.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.io.Serializable;

public class MeetAction implements Serializable{
    private int id;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }
}
