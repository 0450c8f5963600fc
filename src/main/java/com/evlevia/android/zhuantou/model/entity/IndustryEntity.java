/*
 * Serializable pair of an int id and a name for an industry, read through getId and getName.
 * ProfileHomeEntity lists it in industry_info.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.io.Serializable;

public class IndustryEntity implements Serializable{
    private int industry_id;
    private String industry_name;

    public int getId() {
        return industry_id;
    }

    public String getName() {
        return industry_name;
    }

    public void setId(int industryId) {
        this.industry_id = industryId;
    }

    public void setName(String industryName) {
        this.industry_name = industryName;
    }

    /**
     * Joins labels and values with no separators. For example, id 3 and name "x" give
     * "industry_id3industry_namex".
     */
    public String toString(){
        StringBuilder builder = new StringBuilder();
        builder.append("industry_id").append(industry_id)
                .append("industry_name").append(industry_name);
        return builder.toString();
    }
}
