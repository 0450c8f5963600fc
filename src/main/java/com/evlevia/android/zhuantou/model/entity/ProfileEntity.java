/*
 * Describes a user's profile: name, avatar, gender, area, user type, background id, current
 * company, anonymity flag, busy status, plan, source tab and verification state. Every field has a
 * getter, but only auth_status, auth_result and auth_status_desc have setters. So only the
 * verification state can change on an existing instance through this class.
 */
package com.evlevia.android.zhuantou.model.entity;

public class ProfileEntity {

    private int home_bg;

    private String name;

    private int user_type;

    private int gender;

    private CurrentCompanyEntity cur_company;

    private int auth_status;

    private String auth_result;

    private String head;

    private int is_anonymous;

    private String auth_status_desc;

    private int busy_status;

    /**
     * Wraps the nested free_times Integer lists of CounselorPlanEntity.
     */
    private CounselorPlanEntity counselor_plan;

    private int from_tab;

    private int area;

    public int getArea() {
        return area;
    }

    public String getAuth_result() {
        return auth_result;
    }

    public int getAuth_status() {
        return auth_status;
    }

    public String getAuth_status_desc() {
        return auth_status_desc;
    }

    public int getBusy_status() {
        return busy_status;
    }

    public CounselorPlanEntity getCounselor_plan() {
        return counselor_plan;
    }

    public CurrentCompanyEntity getCur_company() {
        return cur_company;
    }

    public int getFrom_tab() {
        return from_tab;
    }

    public int getGender() {
        return gender;
    }

    public String getHead() {
        return head;
    }

    public int getHome_bg() {
        return home_bg;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    public String getName() {
        return name;
    }

    public int getUser_type() {
        return user_type;
    }

    /**
     * Each of these three setters writes a single field. No method here updates them together or
     * checks one against another.
     */
    public void setAuth_result(String authResult) {
        this.auth_result = authResult;
    }

    public void setAuth_status(int authStatus) {
        this.auth_status = authStatus;
    }

    public void setAuth_status_desc(String authStatusDesc) {
        this.auth_status_desc = authStatusDesc;
    }
}
