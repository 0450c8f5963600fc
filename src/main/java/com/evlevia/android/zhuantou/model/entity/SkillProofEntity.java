/*
 * Holds one skill proof as title, process-and-result text and a resource string, and renders them
 * as a JSON-style object in toString.
 */
package com.evlevia.android.zhuantou.model.entity;

public class SkillProofEntity {
    /**
     * All three fields start as empty strings, so the getters return "" rather than null until a
     * setter stores something else.
     */
    private String ProcessAndResult = "";
    private String Resource = "";
    private String Title = "";

    public String getProcessAndResult() {
        return this.ProcessAndResult;
    }

    public String getResource() {
        return this.Resource;
    }

    public String getTitle() {
        return this.Title;
    }

    public void setProcessAndResult(String processAndResult) {
        this.ProcessAndResult = processAndResult;
    }

    public void setResource(String resource) {
        this.Resource = resource;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // For example, title A with the other fields unset gives
        // {"Title":"A","ProcessAndResult":"","Resource":""}, with each value appended as it is.
        sb.append("{\"Title\":\"");
        sb.append(this.Title);
        sb.append("\",\"ProcessAndResult\":\"");
        sb.append(this.ProcessAndResult);
        sb.append("\",\"Resource\":\"");
        sb.append(this.Resource);
        sb.append("\"}");
        return sb.toString();
    }
}
