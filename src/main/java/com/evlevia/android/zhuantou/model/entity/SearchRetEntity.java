/*
 * Wraps one page of search results: a person list, a total, a has_more flag, a search_id string
 * and a pass_back map with Object values. The getters come before the fields, and no setters
 * exist.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchRetEntity {

    private int has_more;

    public int getHas_more() {
        return has_more;
    }

    public HashMap<String, Object> getPass_back() {
        return pass_back;
    }

    public ArrayList<PersonSearchEntity> getPerson_list() {
        return person_list;
    }

    public String getSearch_id() {
        return search_id;
    }

    public int getTotal() {
        return total;
    }

    private String search_id;

    private HashMap<String,Object> pass_back;

    private ArrayList<PersonSearchEntity> person_list;

    private int total;
}
