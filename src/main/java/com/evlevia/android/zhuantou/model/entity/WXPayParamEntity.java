/*
 * Mutable holder for the seven values a WeChat pay request is built from. Every field is a String,
 * timeStamp included, and nothing is checked when a value is set.
 */
package com.evlevia.android.zhuantou.model.entity;

/**
 * The WeChat pay parameters of a prepay or withdraw-order reply.
 */
public class WXPayParamEntity {
    private String appid;
    /**
     * Any name-based parser reads the name partenerId exactly as it is written, so renaming the
     * field changes what is read.
     */
    private String partenerId;
    private String prepayid;
    /**
     * Named packageStr because package cannot be used as a Java identifier.
     */
    private String packageStr;
    private String noncestr;
    /**
     * Stored as text, so it is passed on without any numeric conversion.
     */
    private String timeStamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartenerId() {
        return partenerId;
    }

    public void setPartenerId(String partenerId) {
        this.partenerId = partenerId;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public void setPackageStr(String packageStr) {
        this.packageStr = packageStr;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
