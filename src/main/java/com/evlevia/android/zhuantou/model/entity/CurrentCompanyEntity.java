/*
 * Mutable Serializable holder for a company name and id plus a position name and id, with a getter
 * and setter for each. It appears as cur_company in the customer, login-user and profile entities.
 * Being Serializable lets it serialize along with CustomerEntity.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.io.Serializable;

public class CurrentCompanyEntity implements Serializable {

    private String company;
    private String company_id;
    private String position;
    private String positionId;
    public String getCompany() {
        return company;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getPosition() {
        return position;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    /**
     * Joins four label and value pairs with no separators. For example, ids "1" and "2", company
     * "a" and position "b" give "company_id1companyapositionbpositionId2". Any null value prints
     * as "null".
     */
    public String toString(){
        StringBuilder builder = new StringBuilder();
        builder.append("company_id").append(company_id)
                .append("company").append(company)
                .append("position").append(position)
                .append("positionId").append(positionId);
        return builder.toString();
    }
}
