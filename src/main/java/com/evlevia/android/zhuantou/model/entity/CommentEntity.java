/*
 * Models one comment: author details, content, an anonymity flag and impression tags. The tags are
 * held in two separate forms, a list of tag objects and a String.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.util.ArrayList;

public class CommentEntity {
    /**
     * These fields have package access, so other classes in this package can read or assign them
     * directly without the getters.
     */
    int id;

    String muid;

    String head;

    String name;

    String company;

    String position;

    String content;

    int is_anonymous;

    ArrayList<TagEntity> impress_tags;
    /**
     * setImpress_tags writes this String, not the impress_tags list. getImpressTags reads the
     * String back and getImpress_tagEntities returns the list, so the two can hold different
     * contents.
     */
    String impressTags;
    int user_type;

    String create_time;


    public String getCompany() {
        return company;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getHead() {
        return head;
    }

    public int getId() {
        return id;
    }

    public String getImpressTags() {
        return impressTags;
    }
    public ArrayList<TagEntity> getImpress_tagEntities() {
        return impress_tags;
    }

    public int getIs_anonymous() {
        return is_anonymous;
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

    public int getUser_type() {
        return user_type;
    }

    public void setImpress_tags(String iTags){
        this.impressTags = iTags;
    }
}
