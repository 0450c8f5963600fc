/*
 * Stand-in for the app's backend, orders area (part of the stand-in server, see Backend): meeting
 * orders and their status rules, the order JSON the app's MeetOrder reads, the WeChat prepay and
 * pay result, and the IM token. Status moves: the booker (opuser) asks (1); the expert (touser)
 * accepts (3) or refuses (2); the booker cancels an order still asked (4), pays an accepted one
 * (7, once WeChat's notice of the payment is on the order: a test's own call puts the prepay id
 * under "wx_paid"); the expert confirms the meeting (10), then the booker (11). Each move pushes
 * tag "1" (the order changed). The screens also switch on 0, 5, 6, 8 and 9, which no route makes.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class OrderRoutes {

    /** Orders in one page of /order/order_list. */
    static final int PAGE = 10;

    private final Backend backend;
    private final SecureRandom random = new SecureRandom();

    OrderRoutes(Backend backend) {
        this.backend = backend;
        backend.route("/order/create_order", this::create);
        backend.route("/order/order_list", this::list);
        backend.route("/order/get_order", this::get);
        backend.route("/order/accept_order", c -> move(c, "touser", "1", "3", null));
        backend.route("/order/refuse_order", this::refuse);
        backend.route("/order/cancel_order", c -> move(c, "opuser", "1", "4", null));
        backend.route("/order/prepay", this::prepay);
        backend.route("/order/pay_result", this::payResult);
        backend.route("/order/confirm_meet", this::confirmMeet);
        backend.route("/order/notify_order", this::notifyOrder);
        backend.route("/im/get_im_token", this::imToken);
    }

    // ---------------------------------------------------------------- routes

    private Backend.Answer create(Backend.Call call) {
        Map<String, String> me = backend.sessionUser(call);
        if (me == null) {
            return loggedOut();
        }
        Map<String, String> expert = backend.find("user", "muid", call.form.get("tomuid"));
        String problems = call.form.get("problems");
        String times = call.form.getOrDefault("times", "1");
        if (expert == null || expert.get("muid").equals(me.get("muid")) || Backend.empty(problems) || !problems.trim().startsWith("[")
                || Backend.empty(call.form.get("meet_timeval"))) {
            return Backend.error(200, 1001, "参数错误");
        }
        // the price is the expert's, from the option of their price list for that many meetings
        int index = 0;
        String price = null;
        Matcher option = Pattern.compile("\\{[^}]*\\}").matcher(expert.getOrDefault("price_list", ""));
        while (price == null && option.find()) {
            index++;
            if (times.equals(field(option.group(), "times"))) {
                price = field(option.group(), "price");
            }
        }
        if (price == null) {
            return Backend.error(200, 1204, "对方未设置该约见的价格");
        }
        long id = 20000;
        for (Map<String, String> row : backend.table("order")) {
            id = Math.max(id, Backend.number(row.get("order_id")));
        }
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> order = new LinkedHashMap<>();
        order.put("order_id", String.valueOf(id + 1));
        order.put("opuser", me.get("muid"));
        order.put("touser", expert.get("muid"));
        order.put("status", "1");
        order.put("price_id", String.valueOf(index));
        order.put("price", price);
        order.put("times", times);
        order.put("problems", problems);
        order.put("meet_timeval", call.form.get("meet_timeval"));
        order.put("create_time", now);
        order.put("modify_time", now);
        backend.table("order").add(order);
        pushChanged(order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_id", order.get("order_id"));
        return Backend.ok("约见已发送", data);
    }

    /** The user's orders, the latest changed first, PAGE at a time after the pass_back's order. */
    private Backend.Answer list(Backend.Call call) {
        Map<String, String> me = backend.sessionUser(call);
        if (me == null) {
            return loggedOut();
        }
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> row : backend.table("order")) {
            if (me.get("muid").equals(row.get("opuser")) || me.get("muid").equals(row.get("touser"))) {
                mine.add(row);
            }
        }
        mine.sort((a, b) -> Long.compare(key(b), key(a)) != 0 ? Long.compare(key(b), key(a))
                : Long.compare(Backend.number(b.get("order_id")), Backend.number(a.get("order_id"))));
        String passBack = call.form.getOrDefault("pass_back", "");
        int from = 0;
        String after = field(passBack, "order_id");
        for (int i = 0; after != null && i < mine.size(); i++) {
            if (after.equals(mine.get(i).get("order_id"))) {
                from = i + 1;
            }
        }
        List<Object> orders = new ArrayList<>();
        for (int i = from; i < Math.min(from + PAGE, mine.size()); i++) {
            orders.add(json(mine.get(i), me));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("has_more", from + PAGE < mine.size() ? 1 : 0);
        data.put("orders", orders);
        Map<String, Object> next = new LinkedHashMap<>();
        if (!orders.isEmpty()) {
            next.put("order_id", mine.get(from + orders.size() - 1).get("order_id"));
        }
        data.put("pass_back", next);
        return Backend.ok("ok", data);
    }

    private Backend.Answer get(Backend.Call call) {
        Map<String, String> me = backend.sessionUser(call);
        if (me == null) {
            return loggedOut();
        }
        Map<String, String> order = party(call, me);
        if (order == null) {
            return noOrder();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order", json(order, me));
        return Backend.ok("ok", data);
    }

    private Backend.Answer refuse(Backend.Call call) {
        if (Backend.empty(call.form.get("refuse_reason"))) {
            return Backend.error(200, 1001, "请选择婉拒的理由");
        }
        Map<String, String> reason = new LinkedHashMap<>();
        reason.put("refuse_reason", call.form.get("refuse_reason"));
        reason.put("refuse_reason_id", call.form.getOrDefault("refuse_reason_id", ""));
        return move(call, "touser", "1", "2", reason);
    }

    /** WeChat's pay parameters for an accepted order: a new prepay id, kept on the order. */
    private Backend.Answer prepay(Backend.Call call) {
        Map<String, String> me = backend.sessionUser(call);
        if (me == null) {
            return loggedOut();
        }
        Map<String, String> order = party(call, me);
        if (order == null || !me.get("muid").equals(order.get("opuser"))) {
            return noOrder();
        }
        if (!"3".equals(order.get("status"))) {
            return statusChanged();
        }
        // In this stub the prepay id is "wx" and 12 random bytes in hex, made on the spot. A
        // WeChat prepay id comes only from WeChat Pay's unified order call, so WeChat itself does
        // not know this one.
        String prepayId = "wx" + hex(12);
        order.put("prepay_id", prepayId);
        Map<String, Object> wx = new LinkedHashMap<>();
        wx.put("appid", "YOUR_WECHAT_APP_ID");
        wx.put("partnerid", "standin");
        wx.put("prepayid", prepayId);
        wx.put("package", "Sign=WXPay");
        wx.put("noncestr", hex(8));
        wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // In this stub the sign is only the upper-case MD5 of the prepay id followed by the price.
        // WeChat Pay signs the sorted pay parameters together with the merchant key, so this sign
        // holds only against this stub.
        wx.put("sign", Backend.md5(prepayId + order.get("price")).toUpperCase());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("wx", wx);
        return Backend.ok("ok", data);
    }

    /** Paid once WeChat's notice names the order's prepay id; the order then waits to meet (7). */
    private Backend.Answer payResult(Backend.Call call) {
        Map<String, String> me = backend.sessionUser(call);
        if (me == null) {
            return loggedOut();
        }
        Map<String, String> order = party(call, me);
        if (order == null || !me.get("muid").equals(order.get("opuser"))) {
            return noOrder();
        }
        long status = Backend.number(order.get("status"));
        if (status == 3 && !Backend.empty(order.get("prepay_id")) && order.get("prepay_id").equals(order.get("wx_paid"))) {
            order.put("status", "7");
            pushChanged(order);
            return Backend.ok("支付成功", null);
        }
        if (status == 7 || status == 10 || status == 11) {
            return Backend.ok("支付成功", null);
        }
        return Backend.error(200, 1203, "订单尚未支付");
    }

    private Backend.Answer confirmMeet(Backend.Call call) {
        Map<String, String> me = backend.sessionUser(call);
        Map<String, String> order = me == null ? null : party(call, me);
        if (order != null && "10".equals(order.get("status"))) {
            return move(call, "opuser", "10", "11", null);
        }
        return move(call, "touser", "7", "10", null);
    }

    /** Reminds the other party of the order: the order-changed push. */
    private Backend.Answer notifyOrder(Backend.Call call) {
        Map<String, String> me = backend.sessionUser(call);
        if (me == null) {
            return loggedOut();
        }
        Map<String, String> order = party(call, me);
        if (order == null) {
            return noOrder();
        }
        pushChanged(order);
        return Backend.ok("已提醒对方", null);
    }

    /** The user, with the IM token RongCloud connects with (one is issued the first time). */
    private Backend.Answer imToken(Backend.Call call) {
        Map<String, String> me = backend.sessionUser(call);
        if (me == null) {
            return loggedOut();
        }
        if (Backend.empty(me.get("im_token"))) {
            // In this stub the IM token is 24 random bytes in hex, kept on the user's row.
            // RongCloud issues its tokens from its own server API, so a RongCloud client cannot
            // connect with this one.
            me.put("im_token", hex(24));
        }
        return Backend.ok("ok", Backend.userData(me));
    }

    // ---------------------------------------------------------------- rules and JSON

    /** Moves the order from one status to another (with the given keys) when the session user is its given side. */
    private Backend.Answer move(Backend.Call call, String side, String from, String to, Map<String, String> keys) {
        Map<String, String> me = backend.sessionUser(call);
        if (me == null) {
            return loggedOut();
        }
        Map<String, String> order = party(call, me);
        if (order == null || !me.get("muid").equals(order.get(side))) {
            return noOrder();
        }
        if (!from.equals(order.get("status"))) {
            return statusChanged();
        }
        order.put("status", to);
        if (keys != null) {
            order.putAll(keys);
        }
        pushChanged(order);
        return Backend.ok("操作成功", null);
    }

    /** The order the request names, if the user is one of its two sides; else null. */
    private Map<String, String> party(Backend.Call call, Map<String, String> me) {
        Map<String, String> order = backend.find("order", "order_id", call.form.get("order_id"));
        if (order == null || !(me.get("muid").equals(order.get("opuser")) || me.get("muid").equals(order.get("touser")))) {
            return null;
        }
        return order;
    }

    /** Stamps the change and pushes tag "1" (off the backend's lock, as the server's push thread). */
    private void pushChanged(Map<String, String> order) {
        order.put("modify_time", String.valueOf(System.currentTimeMillis() / 1000));
        byte[] id = order.get("order_id").getBytes(StandardCharsets.UTF_8);
        Thread push = new Thread(() -> StandInServer.push("1", id), "standin-push");
        push.setDaemon(true);
        push.start();
    }

    /** The order as MeetOrder reads it, worded for the user who asks. */
    private Map<String, Object> json(Map<String, String> order, Map<String, String> me) {
        boolean booker = me.get("muid").equals(order.get("opuser"));
        Map<String, String> opuser = backend.find("user", "muid", order.get("opuser"));
        Map<String, String> touser = backend.find("user", "muid", order.get("touser"));
        String other = Backend.shownName(booker ? touser : opuser, me);
        int status = (int) Backend.number(order.get("status"));
        String[] words = words(status, booker, other, order);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("order_id", order.get("order_id"));
        json.put("status", status);
        json.put("opuser", customer(opuser, me));
        json.put("touser", customer(touser, me));
        json.put("meet_timeval", Backend.number(order.get("meet_timeval")));
        Map<String, Object> price = new LinkedHashMap<>();
        price.put("desc", order.get("price") + "元/" + order.get("times") + "次");
        price.put("price", Backend.number(order.get("price")));
        price.put("times", Backend.number(order.get("times")));
        json.put("price", price);
        json.put("problems", new Backend.Raw(order.get("problems")));
        List<Object> chats = new ArrayList<>();
        chats.add("order_" + order.get("order_id"));
        json.put("chat_ids", chats);
        Map<String, Object> action = new LinkedHashMap<>();
        action.put("id", status);
        action.put("desc", words[0]);
        json.put("action", action);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        json.put("desc", "订单号：" + order.get("order_id") + "\\n下单时间："
                + format.format(new Date(Backend.number(order.get("create_time")) * 1000)));
        json.put("create_time", order.get("create_time"));
        json.put("modify_time", order.get("modify_time"));
        json.put("msg", words[1]);
        int met = 0;
        for (Map<String, String> row : backend.table("order")) {
            if (row != order && "11".equals(row.get("status")) && order.get("opuser").equals(row.get("opuser"))
                    && order.get("touser").equals(row.get("touser"))) {
                met = 1;
            }
        }
        json.put("have_meet", met);
        return json;
    }

    /** The status's short label and its sentence, for the booker or the expert. */
    private static String[] words(int status, boolean booker, String other, Map<String, String> order) {
        switch (status) {
            case 1:
                return booker ? new String[] {"等待对方接受", "约见已发送，等待" + other + "接受"}
                        : new String[] {"待接受", other + "向你发起了约见，请尽快处理"};
            case 2:
                return new String[] {"已婉拒", (booker ? other + "婉拒了约见：" : "你已婉拒：")
                        + order.getOrDefault("refuse_reason", "")};
            case 3:
                return booker ? new String[] {"待支付", other + "已接受约见，请支付" + order.get("price") + "元"}
                        : new String[] {"等待对方支付", "你已接受约见，等待对方支付"};
            case 4:
                return new String[] {"已取消", booker ? "你已取消约见" : other + "已取消约见"};
            case 7:
                return new String[] {"待碰面", "已支付，请在聊天中约定碰面的时间和地点"};
            case 10:
                return booker ? new String[] {"待确认碰面", other + "已确认碰面，请确认碰面完成"}
                        : new String[] {"等待对方确认", "你已确认碰面，等待对方确认"};
            case 11:
                return new String[] {"已完成", "碰面已完成，欢迎评价"};
            default:
                return new String[] {"", ""};
        }
    }

    private static Map<String, Object> customer(Map<String, String> user, Map<String, String> me) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("muid", user.get("muid"));
        json.put("name", Backend.shownName(user, me));
        json.put("head", Backend.shownHead(user, me));
        json.put("user_type", Backend.number(user.get("user_type")));
        json.put("is_anonymous", Backend.number(user.get("is_anonymous")));
        json.put("cur_company", Backend.empty(user.get("cur_company")) ? null : new Backend.Raw(user.get("cur_company")));
        return json;
    }

    /** A field of a flat JSON object, as its text (quotes dropped); null if it has none. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1).trim() : null;
    }

    private static long key(Map<String, String> order) {
        return Backend.number(order.get("modify_time"));
    }

    private String hex(int bytes) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            out.append(String.format("%02x", random.nextInt(256)));
        }
        return out.toString();
    }

    private static Backend.Answer loggedOut() {
        return Backend.error(200, 1000, "登录已失效，请重新登录");
    }

    private static Backend.Answer noOrder() {
        return Backend.error(200, 1201, "无权操作该订单");
    }

    private static Backend.Answer statusChanged() {
        return Backend.error(200, 1202, "订单状态已变化，请刷新");
    }
}
