/*
 * Holds a single int index, read through getIndex; it is 0 until assigned.
 */
package com.evlevia.android.zhuantou.model.entity;

public class PassBackEntity {

    private int index;

    public int getIndex() {
        return index;
    }
}
