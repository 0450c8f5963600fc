/*
 * Represents one meeting order between an operating user and a target user. It holds a meeting
 * time, a price, a question list, chat ids, an action, a status, a meet-before flag and several
 * text fields. The order is Serializable, and every type it references here is Serializable too,
 * so an order serializes as a whole.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MeetOrder implements Serializable {
    private CustomerEntity opuser;
    private CustomerEntity touser;
    private int meet_timeval;/*时间戳*/
    private PriceEntity price;
    private ArrayList<String> problems;
    /**
     * The getters return problems and chat_ids as the same lists, not copies, so a caller that
     * modifies them changes the order.
     */
    private ArrayList<String> chat_ids;
    private MeetAction action;
    private String order_id;
    private String desc;
    private String create_time;
    private String modify_time;
    private String msg;
    private int have_meet;/*是否约见过*/
    private int status;

    public MeetAction getAction() {
        return action;
    }

    public ArrayList<String> getChat_ids() {
        return chat_ids;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDesc() {
        return desc;
    }

    public int getHave_meet() {
        return have_meet;
    }

    public int getMeet_timeval() {
        return meet_timeval;
    }

    public String getModify_time() {
        return modify_time;
    }

    public String getMsg() {
        return msg;
    }

    public CustomerEntity getOpuser() {
        return opuser;
    }

    public String getOrder_id() {
        return order_id;
    }

    /**
     * This getter reads the price field, even though it is named getPriceEntity rather than
     * getPrice.
     */
    public PriceEntity getPriceEntity() {
        return price;
    }

    public ArrayList<String> getProblems() {
        return problems;
    }

    public int getStatus() {
        return status;
    }

    public CustomerEntity getTouser() {
        return touser;
    }
}
