/*
 * Part of the stand-in server (StandInServer): the backend's profile routes and the upload sign.
 * Every profile field a user saves is kept on the user's row under its JSON key (list and object
 * fields as the JSON text the app sent) and is read back by /profile/get_profile and
 * /profile/get_home_profile; the home profile adds what the order and follow tables say of the
 * user. An anonymous user's name and head are hidden from everyone else (Backend.shownName).
 */
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ProfileRoutes {

    /** Profile fields whose value is JSON (a list or an object), kept as the text the app sent. */
    private static final String[] JSON_FIELDS = {"cur_company", "company_info", "industry_info", "area_info",
            "main_skill_info", "secondary_skill_info", "skill_info", "resume", "good_at_solve_problems",
            "counselor_plan", "price_list"};
    /** Profile fields whose value is a number or plain text. */
    private static final String[] TEXT_FIELDS = {"name", "gender", "head", "is_anonymous", "introduction",
            "enterprise_introduction", "profession_level", "staff_scale", "finance_scale", "busy_status"};
    /** auth_status: none, under review, refused, passed. */
    private static final String AUTH_REVIEW = "1";
    /** from_tab: the registration details still to fill in (enterprise achievements, expert steps). */
    private static final String DETAILS_ENTERPRISE = "2", DETAILS_EXPERT = "3";
    /** Order status of a meeting that took place, and those of one under way. */
    private static final String MET = "11";
    private static final String[] UNDER_WAY = {"1", "3", "7", "10"};

    private final Backend backend;
    /** Tag names by id, from the tag config the backend hands out (the app ships the same). */
    private final Map<String, String> tagNames = new HashMap<>();

    ProfileRoutes(Backend backend) {
        this.backend = backend;
        try {
            String config = new String(Files.readAllBytes(Paths.get(System.getProperty("standin.tags",
                    "src/main/assets/tag_config"))), StandardCharsets.UTF_8);
            Matcher tag = Pattern.compile("\"id\":\\s*(\\d+),\\s*\"name\":\\s*\"([^\"]*)\"").matcher(config);
            while (tag.find()) {
                tagNames.put(tag.group(1), tag.group(2));
            }
        } catch (IOException e) {
            System.out.println("standin: no tag config, tag names stay empty: " + e);
        }
        backend.route("/profile/get_profile", this::getProfile);
        backend.route("/profile/get_home_profile", this::getHomeProfile);
        backend.route("/profile/save_base_profile", this::save);
        backend.route("/profile/save_detail_profile", this::save);
        backend.route("/profile/save_introduction", this::save);
        backend.route("/profile/save_enterprise_introduction", this::save);
        backend.route("/profile/save_good_at_solve_problems", this::save);
        backend.route("/profile/save_counselor_plan", this::save);
        backend.route("/profile/save_auth_profile", this::saveAuth);
        backend.route("/profile/set_anonymous", this::setAnonymous);
        backend.route("/upload/apply_upload", this::applyUpload);
    }

    /** What a new user's row starts with, beside what registration sent. */
    static void register(Map<String, String> user, Map<String, String> form) {
        for (String field : JSON_FIELDS) {
            if (!Backend.empty(form.get(field))) {
                user.put(field, form.get(field));
            }
        }
        for (String field : TEXT_FIELDS) {
            if (form.containsKey(field)) {
                user.put(field, form.get(field));
            }
        }
        // the role chosen (1 enterprise owner, 2 expert) is the user's type; its details come next
        String role = form.getOrDefault("register_type", user.get("user_type"));
        user.put("user_type", role);
        user.put("from_tab", "1".equals(role) ? DETAILS_ENTERPRISE : DETAILS_EXPERT);
    }

    private Backend.Answer getProfile(Backend.Call call) {
        Map<String, String> user = backend.sessionUser(call);
        if (user == null) {
            return Backend.error(200, 1000, "登录已失效，请重新登录");
        }
        Map<String, Object> profile = Backend.userData(user);
        profile.remove("im_token");
        profile.put("auth_result", text(user, "auth_result"));
        profile.put("auth_status_desc", text(user, "auth_status_desc"));
        profile.put("busy_status", Backend.number(user.get("busy_status")));
        profile.put("counselor_plan", json(user, "counselor_plan", "{\"free_times\":[[0,0,0,0,0,0,0]]}"));
        profile.put("from_tab", Backend.number(user.get("from_tab")));
        return Backend.ok("ok", profile);
    }

    /** Another user's (or one's own) profile page: data.profile as the app's ProfileHomeEntity. */
    private Backend.Answer getHomeProfile(Backend.Call call) {
        Map<String, String> caller = backend.sessionUser(call);
        Map<String, String> user = backend.find("user", "muid", call.form.get("tomuid"));
        if (user == null) {
            return Backend.error(200, 1009, "用户不存在");
        }
        String muid = user.get("muid");
        String callerMuid = caller == null ? "" : caller.get("muid");
        Map<String, Object> profile = Backend.userData(user);
        profile.remove("im_token");
        for (String field : JSON_FIELDS) {
            profile.put(field, json(user, field, "[]"));
        }
        profile.put("cur_company", json(user, "cur_company", "{\"company\":\"\",\"position\":\"\"}"));
        profile.put("counselor_plan", json(user, "counselor_plan", "{\"free_times\":[[0,0,0,0,0,0,0]]}"));
        // the page shows the first price: a user who set none is shown one of 0 yuan
        profile.put("price_list", json(user, "price_list", "[{\"desc\":\"\",\"price\":0,\"times\":1}]"));
        profile.put("introduction", text(user, "introduction"));
        profile.put("enterprise_introduction", text(user, "enterprise_introduction"));
        profile.put("auth_result", text(user, "auth_result"));
        profile.put("auth_status_desc", text(user, "auth_status_desc"));
        profile.put("busy_status", Backend.number(user.get("busy_status")));
        profile.put("profession_level", Backend.number(user.get("profession_level")));
        profile.put("profession_level_name", tagName(user.get("profession_level")));
        profile.put("position_type", Backend.number(user.get("position_type")));
        profile.put("position_type_name", tagName(user.get("position_type")));
        profile.put("staff_scale", Backend.number(user.get("staff_scale")));
        profile.put("staff_scale_name", tagName(user.get("staff_scale")));
        profile.put("finace_scale", Backend.number(user.get("finance_scale")));
        profile.put("finance_scale_name", tagName(user.get("finance_scale")));
        int wanted = 0;
        int met = 0;
        int meeting = 0;
        for (Map<String, String> order : backend.table("order")) {
            if (muid.equals(order.get("touser"))) {
                wanted++;
                met += MET.equals(order.get("status")) ? 1 : 0;
                if (callerMuid.equals(order.get("opuser")) && Arrays.asList(UNDER_WAY).contains(order.get("status"))) {
                    meeting = 1;
                }
            }
        }
        profile.put("wanted_meet_num", wanted);
        profile.put("has_meet_num", met);
        profile.put("meeting", meeting);
        boolean follows = false;
        for (Map<String, String> follow : backend.table("follow")) {
            follows |= callerMuid.equals(follow.get("muid")) && muid.equals(follow.get("tomuid"));
        }
        profile.put("faved", follows ? 1 : 0);
        profile.put("name", Backend.shownName(user, caller));
        profile.put("head", Backend.shownHead(user, caller));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("profile", profile);
        return Backend.ok("ok", data);
    }

    /**
     * Keeps each profile field the request sends on the caller's row. be_zt 1 makes the caller an
     * expert too (an enterprise owner becomes type 3) with the expert steps still to fill in;
     * saving the registration details (from_tab, or the resume of the expert steps) ends them.
     */
    private Backend.Answer save(Backend.Call call) {
        Map<String, String> user = backend.sessionUser(call);
        if (user == null) {
            return Backend.error(200, 1000, "登录已失效，请重新登录");
        }
        for (String field : JSON_FIELDS) {
            if (call.form.containsKey(field)) {
                user.put(field, call.form.get(field));
            }
        }
        for (String field : TEXT_FIELDS) {
            if (call.form.containsKey(field)) {
                user.put(field, call.form.get(field));
            }
        }
        if ("1".equals(call.form.get("be_zt"))) {
            user.put("user_type", "1".equals(user.get("user_type")) ? "3" : user.get("user_type"));
            user.put("from_tab", DETAILS_EXPERT);
        } else if (call.form.containsKey("from_tab")) {
            user.put("from_tab", call.form.get("from_tab"));
        } else if (call.form.containsKey("resume")) {
            user.put("from_tab", "0");
        }
        return Backend.ok("保存成功", null);
    }

    /** The work card sent for the identity check: the check is under review from now on. */
    private Backend.Answer saveAuth(Backend.Call call) {
        Map<String, String> user = backend.sessionUser(call);
        if (user == null) {
            return Backend.error(200, 1000, "登录已失效，请重新登录");
        }
        if (Backend.empty(call.form.get("work_card_img"))) {
            return Backend.error(200, 1001, "请上传名片或者工卡照");
        }
        user.put("work_card_img", call.form.get("work_card_img"));
        user.put("auth_status", AUTH_REVIEW);
        user.put("auth_status_desc", "审核中");
        user.put("auth_result", "提交审核后24小时内，专头小秘书将会通过电话与您确认顾问价格与专头级别等信息");
        return Backend.ok("已提交审核", null);
    }

    private Backend.Answer setAnonymous(Backend.Call call) {
        Map<String, String> user = backend.sessionUser(call);
        if (user == null) {
            return Backend.error(200, 1000, "登录已失效，请重新登录");
        }
        String anonymous = call.form.get("is_anonymous");
        if (!"0".equals(anonymous) && !"1".equals(anonymous)) {
            return Backend.error(200, 1001, "参数错误");
        }
        user.put("is_anonymous", anonymous);
        return Backend.ok("1".equals(anonymous) ? "已匿名" : "已取消匿名", null);
    }

    /**
     * The bucket and sign a photo upload of the type goes with (the registration avatar comes
     * before any session): the sign is good for an hour and names the bucket and its expiry.
     */
    private Backend.Answer applyUpload(Backend.Call call) {
        String type = call.form.get("type");
        if (Backend.empty(type)) {
            return Backend.error(200, 1001, "参数错误");
        }
        String bucket = "zhuantou" + type;
        long expires = System.currentTimeMillis() / 1000 + 3600;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bucket", bucket);
        data.put("sign", Backend.md5(bucket + "|" + expires) + ":" + expires);
        return Backend.ok("ok", data);
    }

    private static String text(Map<String, String> user, String field) {
        return user.getOrDefault(field, "");
    }

    private static Backend.Raw json(Map<String, String> user, String field, String none) {
        String value = user.get(field);
        return new Backend.Raw(Backend.empty(value) || "null".equals(value) ? none : value);
    }

    private String tagName(String id) {
        return tagNames.getOrDefault(id, "");
    }
}
