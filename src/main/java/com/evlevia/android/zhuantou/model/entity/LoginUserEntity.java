/*
 * Describes the signed-in user: avatar, verification status, name, background id, current company,
 * anonymity flag, messaging token, area, user type and gender. Every field has only a getter, so
 * this class offers no way to change an instance once it is filled.
 */
package com.evlevia.android.zhuantou.model.entity;

public class LoginUserEntity  {

    private String head;//头像连接

    private int auth_status;/*实名状态*/

    private String name;

    private int home_bg;/*默认背景图*/

    private CurrentCompanyEntity cur_company;/*当前公司 */

    private int is_anonymous;/*是否匿名*/

    private String im_token;/*token*/

    /**
     * area is an int code here, while ProfileHomeEntity holds area as a TagEntity list.
     */
    private int area;

    private int user_type;/*用户类型*/

    private int gender;

    public int getArea() {
        return area;
    }

    public int getAuth_status() {
        return auth_status;
    }

    public CurrentCompanyEntity getCur_company() {
        return cur_company;
    }

    public int getGender() {
        return gender;
    }

    public String getHead() {
        return head;
    }

    public int getHome_bg() {
        return home_bg;
    }

    public String getIm_token() {
        return im_token;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    public String getName() {
        return name;
    }

    public int getUser_type() {
        return user_type;
    }
}
