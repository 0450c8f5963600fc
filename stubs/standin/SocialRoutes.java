/*
 * Stand-in for the app's backend (part of the stand-in server, see Backend): the routes of
 * follows, people met, comments, shares and complaints. Follows and comments are the shared
 * `follow` and `comment` tables; shares and complaints are kept in tables of their own.
 */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SocialRoutes {

    /** Rows of a list page: follows, people met, comments. */
    static final int PAGE = 10;

    private final Backend backend;

    SocialRoutes(Backend backend) {
        this.backend = backend;
        backend.route("/relation/follow", this::follow);
        backend.route("/relation/get_follow_list", this::followList);
        backend.route("/relation/get_followed_list", this::followedList);
        backend.route("/order/have_meet_order", this::haveMeet);
        backend.route("/comment/get_comment", this::getComment);
        backend.route("/comment/comment", this::comment);
        backend.route("/share/share", this::share);
        backend.route("/extra/complain", this::complain);
    }

    private static Backend.Answer loggedOut() {
        return Backend.error(200, 1000, "登录已失效，请重新登录");
    }

    private static Backend.Answer badParams() {
        return Backend.error(200, 1001, "参数错误");
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    // ---------------------------------------------------------------- follows

    /** op 1 follows tomuid, op 2 unfollows; either is kept once, whatever the state was. */
    private Backend.Answer follow(Backend.Call call) {
        Map<String, String> user = backend.sessionUser(call);
        if (user == null) {
            return loggedOut();
        }
        String tomuid = call.form.get("tomuid");
        String op = call.form.get("op");
        if (backend.find("user", "muid", tomuid) == null || !("1".equals(op) || "2".equals(op))) {
            return badParams();
        }
        if (tomuid.equals(user.get("muid"))) {
            return Backend.error(200, 1001, "不能关注自己");
        }
        Map<String, String> row = null;
        for (Map<String, String> follow : backend.table("follow")) {
            if (follow.get("muid").equals(user.get("muid")) && follow.get("tomuid").equals(tomuid)) {
                row = follow;
            }
        }
        if ("1".equals(op) && row == null) {
            row = new LinkedHashMap<>();
            row.put("muid", user.get("muid"));
            row.put("tomuid", tomuid);
            row.put("create_time", now());
            backend.table("follow").add(row);
        } else if ("2".equals(op) && row != null) {
            backend.table("follow").remove(row);
        }
        return Backend.ok("1".equals(op) ? "关注成功" : "已取消关注", null);
    }

    /** The people the logged-in user follows, newest first. */
    private Backend.Answer followList(Backend.Call call) {
        Map<String, String> user = backend.sessionUser(call);
        if (user == null) {
            return loggedOut();
        }
        return people(call, related("muid", user.get("muid"), "tomuid"));
    }

    /** The people who follow tomuid, newest first. */
    private Backend.Answer followedList(Backend.Call call) {
        String tomuid = call.form.get("tomuid");
        if (backend.find("user", "muid", tomuid) == null) {
            return badParams();
        }
        return people(call, related("tomuid", tomuid, "muid"));
    }

    private List<String> related(String column, String muid, String other) {
        List<String> muids = new ArrayList<>();
        for (Map<String, String> follow : backend.table("follow")) {
            if (follow.get(column).equals(muid)) {
                muids.add(0, follow.get(other));
            }
        }
        return muids;
    }

    /** The people whose orders with the logged-in user ended met (status 11), latest first. */
    private Backend.Answer haveMeet(Backend.Call call) {
        Map<String, String> user = backend.sessionUser(call);
        if (user == null) {
            return loggedOut();
        }
        List<Map<String, String>> met = new ArrayList<>();
        for (Map<String, String> order : backend.table("order")) {
            if ("11".equals(order.get("status")) && party(order, user.get("muid"))) {
                met.add(order);
            }
        }
        met.sort((a, b) -> Long.compare(Backend.number(b.get("modify_time")), Backend.number(a.get("modify_time"))));
        Set<String> muids = new LinkedHashSet<>();
        for (Map<String, String> order : met) {
            muids.add(order.get("opuser").equals(user.get("muid")) ? order.get("touser") : order.get("opuser"));
        }
        return people(call, new ArrayList<>(muids));
    }

    private static boolean party(Map<String, String> order, String muid) {
        return muid.equals(order.get("opuser")) || muid.equals(order.get("touser"));
    }

    /** One page of people, from the pass_back the app sends back ({"index": n}, or "" for the first). */
    private Backend.Answer people(Backend.Call call, List<String> muids) {
        int from = Math.min(index(call.form.get("pass_back")), muids.size());
        int to = Math.min(from + PAGE, muids.size());
        Map<String, String> caller = backend.sessionUser(call);
        List<Object> list = new ArrayList<>();
        for (String muid : muids.subList(from, to)) {
            list.add(person(backend.find("user", "muid", muid), caller));
        }
        Map<String, Object> passBack = new LinkedHashMap<>();
        passBack.put("index", to);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pass_back", passBack);
        data.put("has_more", to < muids.size() ? 1 : 0);
        data.put("person_list", list);
        data.put("total", muids.size());
        return Backend.ok("ok", data);
    }

    private static int index(String passBack) {
        Matcher m = Pattern.compile("\"index\"\\s*:\\s*(\\d+)").matcher(passBack == null ? "" : passBack);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    /** A person as lists show one to the caller; an anonymous one without the name and head. */
    private static Map<String, Object> person(Map<String, String> user, Map<String, String> caller) {
        boolean anonymous = "1".equals(user.get("is_anonymous"));
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("muid", user.get("muid"));
        person.put("name", Backend.shownName(user, caller));
        person.put("head", Backend.shownHead(user, caller));
        person.put("company", text(user.get("cur_company"), "company"));
        person.put("position", text(user.get("cur_company"), "position"));
        person.put("user_type", Backend.number(user.get("user_type")));
        person.put("anonymous", anonymous ? 1 : 0);
        person.put("price_list", new Backend.Raw(Backend.empty(user.get("price_list")) ? "[]" : user.get("price_list")));
        return person;
    }

    /** A string member of a JSON object kept as text; "" if absent. */
    private static String text(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json == null ? "" : json);
        return m.find() ? m.group(1) : "";
    }

    /** The objects of a JSON array of flat objects kept as text. */
    private static List<String> objects(String json) {
        List<String> objects = new ArrayList<>();
        Matcher m = Pattern.compile("\\{[^{}]*\\}").matcher(json == null ? "" : json);
        while (m.find()) {
            objects.add(m.group());
        }
        return objects;
    }

    private static long id(String object) {
        Matcher m = Pattern.compile("\"id\"\\s*:\\s*(\\d+)").matcher(object);
        return m.find() ? Long.parseLong(m.group(1)) : -1;
    }

    // ---------------------------------------------------------------- comments

    /**
     * The comments on tomuid, newest first, PAGE from index; with their total and the praise tags
     * (tomuid's main skills, each with the number of comments that chose it). Comments the owner
     * reads are marked read.
     */
    private Backend.Answer getComment(Backend.Call call) {
        String tomuid = call.form.get("tomuid");
        Map<String, String> owner = backend.find("user", "muid", tomuid);
        if (owner == null) {
            return badParams();
        }
        List<Map<String, String>> comments = new ArrayList<>();
        for (Map<String, String> comment : backend.table("comment")) {
            if (comment.get("tomuid").equals(tomuid)) {
                comments.add(comment);
            }
        }
        Collections.reverse(comments);
        int from = Math.min((int) Backend.number(call.form.get("index")), comments.size());
        int to = Math.min(from + PAGE, comments.size());
        Map<String, String> reader = backend.sessionUser(call);
        List<Object> page = new ArrayList<>();
        for (Map<String, String> comment : comments.subList(from, to)) {
            if (reader == owner) {
                comment.put("read", "1");
            }
            Map<String, String> writer = backend.find("user", "muid", comment.get("muid"));
            Map<String, Object> row = person(writer, reader);
            row.remove("anonymous");
            row.remove("price_list");
            row.put("id", Backend.number(comment.get("id")));
            row.put("content", comment.get("content"));
            row.put("is_anonymous", Backend.number(writer.get("is_anonymous")));
            row.put("impress_tags", new Backend.Raw(Backend.empty(comment.get("tags")) ? "[]" : comment.get("tags")));
            row.put("create_time", comment.get("create_time"));
            page.add(row);
        }
        List<Object> praise = new ArrayList<>();
        for (String skill : objects(owner.get("main_skill_info"))) {
            int count = 0;
            for (Map<String, String> comment : comments) {
                for (String tag : objects(comment.get("tags"))) {
                    count += id(tag) == id(skill) ? 1 : 0;
                }
            }
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("id", id(skill));
            tag.put("name", text(skill, "name"));
            tag.put("type", 3);
            tag.put("cnt", count);
            praise.add(tag);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("comment_total", comments.size());
        data.put("has_more", to < comments.size() ? 1 : 0);
        data.put("next_index", to);
        data.put("comments", page);
        data.put("praise_tags", praise);
        return Backend.ok("ok", data);
    }

    /** One comment by each party of a met order on the other, with the impression tags chosen. */
    private Backend.Answer comment(Backend.Call call) {
        Map<String, String> user = backend.sessionUser(call);
        if (user == null) {
            return loggedOut();
        }
        String muid = user.get("muid");
        Map<String, String> order = backend.find("order", "order_id", call.form.get("order_id"));
        String tomuid = call.form.get("tomuid");
        if (order == null || !party(order, muid) || !party(order, tomuid) || muid.equals(tomuid)
                || Backend.empty(call.form.get("content"))) {
            return badParams();
        }
        if (!"11".equals(order.get("status"))) {
            return Backend.error(200, 1002, "碰面完成后才能评价");
        }
        long id = 0;
        for (Map<String, String> comment : backend.table("comment")) {
            if (comment.get("order_id").equals(order.get("order_id")) && comment.get("muid").equals(muid)) {
                return Backend.error(200, 1003, "已经评价过了");
            }
            id = Math.max(id, Backend.number(comment.get("id")));
        }
        Map<String, String> comment = new LinkedHashMap<>();
        comment.put("id", String.valueOf(id + 1));
        comment.put("order_id", order.get("order_id"));
        comment.put("muid", muid);
        comment.put("tomuid", tomuid);
        comment.put("content", call.form.get("content"));
        comment.put("tags", Backend.empty(call.form.get("tags")) ? "[]" : call.form.get("tags"));
        comment.put("create_time", now());
        comment.put("read", "0");
        backend.table("comment").add(comment);
        return Backend.ok("评价成功", null);
    }

    // ---------------------------------------------------------------- share and complaints

    /** The page a profile is shared as (type 1, target_id a muid), for a channel: 0 session, 1 timeline. */
    private Backend.Answer share(Backend.Call call) {
        Map<String, String> target = backend.find("user", "muid", call.form.get("target_id"));
        String channel = call.form.get("channel");
        if (!"1".equals(call.form.get("type")) || target == null || !("0".equals(channel) || "1".equals(channel))) {
            return badParams();
        }
        Map<String, String> user = backend.sessionUser(call);
        Map<String, String> share = new LinkedHashMap<>();
        share.put("muid", user == null ? "" : user.get("muid"));
        share.put("target_id", target.get("muid"));
        share.put("channel", channel);
        share.put("create_time", now());
        backend.table("share").add(share);
        boolean anonymous = "1".equals(target.get("is_anonymous"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("share_url", "https://" + call.headers.getOrDefault("host", "127.0.0.1") + "/share/profile/" + target.get("muid"));
        data.put("title", (anonymous ? "匿名专家" : target.get("name")) + "的主页");
        data.put("description", text(target.get("cur_company"), "company") + " " + text(target.get("cur_company"), "position"));
        return Backend.ok("ok", data);
    }

    /** A complaint or report: type, content, and for type 1 the muid it is about. */
    private Backend.Answer complain(Backend.Call call) {
        String type = call.form.get("type");
        if (Backend.empty(type) || Backend.empty(call.form.get("content"))) {
            return badParams();
        }
        Map<String, String> user = backend.sessionUser(call);
        Map<String, String> complaint = new LinkedHashMap<>();
        complaint.put("id", String.valueOf(backend.table("complaint").size() + 1));
        complaint.put("reporter", user == null ? "" : user.get("muid"));
        complaint.put("type", type);
        complaint.put("muid", call.form.getOrDefault("muid", ""));
        complaint.put("content", call.form.get("content"));
        complaint.put("create_time", now());
        backend.table("complaint").add(complaint);
        return Backend.ok("提交成功，感谢您的反馈", null);
    }
}
