/*
 * Pairs a company id with a company name and exposes them as id and name.
 */
package com.evlevia.android.zhuantou.model.entity;

public class CompanyEntity{

    private String company_id;
    private String company;

    public String getId(){
        return company_id;
    }

    public String getName(){
        return company;
    }

    public void setId(String id){
        this.company_id = id;
    }

    public void setName(String name){
        this.company = name;
    }

    /**
     * Joins labels and values with no separators. For example, id "12" and name "abc" give
     * "company_id12companyabc", and a null field prints as "null".
     */
    public String toString(){
        StringBuilder builder = new StringBuilder();
        builder.append("company_id").append(company_id)
                .append("company").append(company);
        return builder.toString();
    }
}
