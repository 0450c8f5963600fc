/*
 * Stand-in for the backend's account routes that the settings screens call (log out, reset the
 * password), part of the stand-in server (Backend). The session rules: a session lasts until its
 * user logs out or the user's password is reset.
 */
package standin;

import java.util.Map;

final class AccountRoutes {

    private final Backend backend;

    AccountRoutes(Backend backend) {
        this.backend = backend;
        backend.route("/account/login_out", this::logout);
        backend.route("/account/reset_passwd", this::resetPassword);
    }

    /** Drops the session the request's cookies name. */
    private Backend.Answer logout(Backend.Call call) {
        if (backend.sessionUser(call) == null) {
            return Backend.error(200, 1000, "登录已失效，请重新登录");
        }
        backend.table("session").remove(backend.find("session", "access_token", call.cookies.get("access_token")));
        return Backend.ok("已退出登录", null);
    }

    /**
     * Sets the phone's password (as the app sends it, md5(md5(pwd) + phone)) when the mtoken is one
     * that a code check gave for that phone; the mtoken is used up and the user's sessions end.
     */
    private Backend.Answer resetPassword(Backend.Call call) {
        String phone = call.form.get("phone");
        String mtoken = call.form.get("mtoken");
        if (Backend.empty(phone) || Backend.empty(call.form.get("new_passwd"))) {
            return Backend.error(200, 1001, "参数错误");
        }
        if (mtoken == null || !phone.equals(backend.mtokens.get(mtoken))) {
            return Backend.error(200, 1006, "mtoken无效，请重试");
        }
        Map<String, String> user = backend.find("user", "phone", phone);
        if (user == null) {
            return Backend.error(200, 1008, "该手机号未注册");
        }
        backend.mtokens.remove(mtoken);
        user.put("password", call.form.get("new_passwd"));
        backend.table("session").removeIf(session -> user.get("muid").equals(session.get("muid")));
        return Backend.ok("密码设置成功", null);
    }
}
