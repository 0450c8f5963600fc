/*
 * Has no setters or constructor arguments, so only reflection-based parsing fills it. Every field,
 * money and time included, is a String that callers must parse themselves, and each is null when
 * its key is absent.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.io.Serializable;

/**
 * One wallet bill from /wallet/wallet_bill; time is in seconds.
 */
public class BillEntity implements Serializable {
    private String bill_id;
    private String money;
    private String remark;
    private String time;
    private String type;

    public String getBill_id() {
        return bill_id;
    }

    public String getMoney() {
        return money;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }
}
