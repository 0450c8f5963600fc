/*
 * Serializable holder of one title, which is null until it is set or parsed.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.io.Serializable;

/**
 * One problem the user is good at solving, parsed from good_at_solve_problems.
 */
public class GoodAtSolveEntity implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
