/*
 * Wraps one page of MeetOrder items with an int has_more flag and a pass_back map whose Object
 * values callers must cast.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.util.ArrayList;
import java.util.HashMap;

public class MeetOrderPageEntity {
    private int has_more;
    private ArrayList<MeetOrder> orders;
    private HashMap<String,Object> pass_back;

    public int getHas_more() {
        return has_more;
    }

    public ArrayList<MeetOrder> getOrders() {
        return orders;
    }

    public HashMap<String, Object> getPass_back() {
        return pass_back;
    }
}
