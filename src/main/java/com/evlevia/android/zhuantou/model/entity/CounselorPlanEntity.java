/*
 * Holds free_times as a nested list of Integer lists behind a single getter.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.util.ArrayList;

public class CounselorPlanEntity {
    private ArrayList<ArrayList<Integer>> free_times;

    public ArrayList<ArrayList<Integer>> getFree_times() {
        return free_times;
    }
}
