/*
 * Holds one resume entry: organization, position, an int type and two long bounds, start_ts and
 * end_ts. The accessors are named differently from the fields: getStartDate and setStartDate work
 * on start_ts, and getEndDate and setEndDate work on end_ts.
 */
package com.evlevia.android.zhuantou.model.entity;

public class ResumeEntity {
    /**
     * Nothing here checks that end_ts is at or after start_ts.
     */
    private long end_ts;

    private String organization;

    private int type;

    private String position;

    private long start_ts;

    public long getEndDate() {
        return end_ts;
    }

    public String getOrganization() {
        return organization;
    }

    public String getPosition() {
        return position;
    }

    public long getStartDate() {
        return start_ts;
    }

    public int getType() {
        return type;
    }

    public void setEndDate(long endDate) {
        this.end_ts = endDate;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setStartDate(long startDate) {
        this.start_ts = startDate;
    }

    public void setType(int type) {
        this.type = type;
    }
}
