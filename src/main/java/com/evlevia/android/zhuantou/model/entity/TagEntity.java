/*
 * Plain holder where every field has a setter except cnt, which stays 0 unless a parser fills it.
 * Because it is passed through Intent extras as Serializable, any new field must be serializable
 * too.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.io.Serializable;

/**
 * One tag of a tag group in tag_config (and of the tags the server returns); passed as an Intent extra.
 */
public class TagEntity implements Serializable {
    private int id;
    private String name;
    private int type;
    private int cnt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCnt() {
        return cnt;
    }
}
