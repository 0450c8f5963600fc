/*
 * Describes an expert: identity, company, position, user type, anonymity flag, a background id,
 * and two arrays holding price_list entries and tags. Each scalar field has both a getter and a
 * setter, but the two arrays have getters only.
 */
package com.evlevia.android.zhuantou.model.entity;

public class ExpertInfoEntity {

    private int home_bg;

    private String muid;

    private String name;

    private String head;

    private String company;

    private String position;

    private int user_type;

    private int anonymous;

    /**
     * getDateInfos returns this same array, not a copy, so a caller that changes its elements
     * changes this entity. Its element type is DateInfoEntity.
     */
    private DateInfoEntity price_list[];

    /**
     * getTagEntities returns this array by reference. No setter exists, so the array stays null
     * unless code outside the class assigns it.
     */
    private TagEntity tags[];

    public int getAnonymous() {
        return anonymous;
    }

    public String getCompany() {
        return company;
    }

    public DateInfoEntity[] getDateInfos() {
        return price_list;
    }

    public String getHead() {
        return head;
    }

    public int getHomeBg() {
        return home_bg;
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

    public TagEntity[] getTagEntities() {
        return tags;
    }

    public int getUserType() {
        return user_type;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setHomeBg(int homeBg) {
        this.home_bg = homeBg;
    }

    public void setMuid(String uid) {
        this.muid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setUserType(int userType) {
        this.user_type = userType;
    }
}
