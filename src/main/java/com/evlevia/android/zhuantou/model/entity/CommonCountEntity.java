/*
 * Holds a map from String keys to boxed Integer counts; get on a missing key returns null.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.util.HashMap;

public class CommonCountEntity {
    private HashMap<String,Integer> data;

    public HashMap<String, Integer> getData() {
        return data;
    }
}
