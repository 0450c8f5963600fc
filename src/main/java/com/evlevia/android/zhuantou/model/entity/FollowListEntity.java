/*
 * Wraps a page of followed people with a total count, an int has_more flag and a pass_back map.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.util.ArrayList;
import java.util.HashMap;

public class FollowListEntity {
    /**
     * The map values are typed Object, so a reader must cast each entry before using it.
     */
    private HashMap<String,Object> pass_back;

    private int has_more;

    private ArrayList<FollowEntity> person_list;

    private int total;

    public int getHas_more() {
        return has_more;
    }

    public HashMap<String, Object> getPass_back() {
        return pass_back;
    }

    public ArrayList<FollowEntity> getPerson_list() {
        return person_list;
    }

    public int getTotal() {
        return total;
    }
}
