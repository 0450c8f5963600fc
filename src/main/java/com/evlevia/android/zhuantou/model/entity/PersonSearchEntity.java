/*
 * Describes one person in search results: identity, company, position, user type, anonymity flag,
 * background id, a list of problems the person solves, a price list and two meeting counts. The
 * getters are declared above the fields they read. No field has a setter, so each stays null or 0
 * unless assigned from outside the class.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.util.ArrayList;

public class PersonSearchEntity {
    public int getAnonymous() {
        return anonymous;
    }

    public String getCompany() {
        return company;
    }

    public ArrayList<GoodAtSolveEntity> getGood_at_solve_problems() {
        return good_at_solve_problems;
    }

    public int getHas_meet_num() {
        return has_meet_num;
    }

    public String getHead() {
        return head;
    }

    public int getHome_bg() {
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

    public ArrayList<PriceEntity> getPrice_list() {
        return price_list;
    }

    public int getUser_type() {
        return user_type;
    }

    public int getWanted_meet_num() {
        return wanted_meet_num;
    }

    private int home_bg;

    private String muid;

    private String name;

    private String head;

    private String company;

    private String position;

    private int user_type;

    private ArrayList<GoodAtSolveEntity> good_at_solve_problems;

    private ArrayList<PriceEntity> price_list;

    /**
     * wanted_meet_num and has_meet_num are separate int counts, read through getWanted_meet_num
     * and getHas_meet_num.
     */
    private int wanted_meet_num;

    private int has_meet_num;

    private int anonymous;
}
