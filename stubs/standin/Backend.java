/*
 * Stand-in for the app's backend (the API host behind config/ApiUrls), which can't be had.
 * Part of the stand-in server (StandInServer): it takes the raw HTTP/1.1 request that the SDK
 * tunnels as a frame's body, routes it by path, keeps users, sessions and the other records in
 * memory (seeded from standin.data) and answers the raw HTTP/1.1 response, with the JSON that
 * net/ResponseHandler and the app's callbacks parse.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Backend {

    /** One tunnelled HTTP request: method, path, headers (lower-case names), cookies, form fields. */
    static final class Call {
        String method;
        String path;
        final Map<String, String> headers = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final Map<String, String> form = new HashMap<>();
    }

    /** One answer: the HTTP status, the JSON body and the cookies it sets. */
    static final class Answer {
        final int status;
        final String json;
        final List<String> cookies = new ArrayList<>();
        /** A page or an image instead of JSON: its content type and bytes. */
        String type = "application/json; charset=utf-8";
        byte[] body;

        Answer(int status, String json) {
            this.status = status;
            this.json = json;
        }
    }

    /** JSON text that is written as it is (a value the app sent as JSON and the backend keeps). */
    static final class Raw {
        final String text;

        Raw(String text) {
            this.text = text;
        }
    }

    interface Route {
        Answer handle(Call call);
    }

    /** The records, by table name; each row maps the table's column names to their values. */
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    /** Verify codes sent, by phone + "|" + op. */
    private final Map<String, String> codes = new HashMap<>();
    /** mtokens handed out, mapped to the phone whose code they prove ("" for a login token). */
    final Map<String, String> mtokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** This server's own address (http://127.0.0.1:PORT), for the pages and images it serves. */
    String base = "";

    Backend(Path data) throws IOException {
        load(data);
        for (Map<String, String> user : table("user")) {
            // the seed holds the plain password; keep it as the app sends it: md5(md5(pwd) + phone)
            user.put("password", md5(md5(user.get("password")) + user.get("phone")));
        }
        for (Map<String, String> field : table("profile")) {
            // a profile field the seed gives a user: kept on the user's row under its JSON key
            find("user", "muid", field.get("muid")).put(field.get("field"), field.get("json"));
        }
        routes.put("/account/login_token", this::loginToken);
        routes.put("/account/login", this::login);
        routes.put("/account/register", this::register);
        routes.put("/code/verify_code", this::verifyCode);
        routes.put("/code/check_code", this::checkCode);
        new SocialRoutes(this);
        new AccountRoutes(this);
        new WalletRoutes(this);
        new OrderRoutes(this);
        new ProfileRoutes(this);
        new HomeRoutes(this);
    }

    /**
     * Reads the seed: "table NAME: col|col|..." declares a table, "NAME: val|val|..." adds a row,
     * lines starting with '#' and blank lines are skipped.
     */
    private void load(Path data) throws IOException {
        Map<String, String[]> columns = new HashMap<>();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            int colon = line.indexOf(':');
            String name = line.substring(0, colon).trim();
            String[] values = line.substring(colon + 1).trim().split("\\|", -1);
            if (name.startsWith("table ")) {
                name = name.substring(6).trim();
                columns.put(name, values);
                tables.put(name, new ArrayList<>());
            } else {
                String[] cols = columns.get(name);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < cols.length; i++) {
                    row.put(cols[i], i < values.length ? values[i] : "");
                }
                tables.get(name).add(row);
            }
        }
    }

    /** Registers an area's route (each area's routes sit in a file of their own beside this one). */
    void route(String path, Route route) {
        routes.put(path, route);
    }

    List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    Map<String, String> find(String table, String column, String value) {
        for (Map<String, String> row : table(table)) {
            if (value != null && value.equals(row.get(column))) {
                return row;
            }
        }
        return null;
    }

    /** The last verify code sent to the phone for the op, as the phone would show it; null if none. */
    synchronized String sentCode(String phone, String op) {
        return codes.get(phone + "|" + op);
    }

    /** Answers one tunnelled request; returns the HTTP status and the raw HTTP/1.1 response. */
    synchronized Object[] handle(byte[] request) {
        Call call = parse(request);
        Route route = call == null ? null : routes.get(call.path);
        Answer answer;
        if (call == null) {
            answer = error(400, 400, "请求格式错误");
        } else if (route == null) {
            answer = error(404, 404, "接口不存在: " + call.path);
        } else {
            answer = route.handle(call);
        }
        System.out.println("standin: " + (call == null ? "?" : call.path) + " -> " + answer.status + " " + answer.json);
        return new Object[] {answer.status, render(answer)};
    }

    private static Call parse(byte[] request) {
        int end = indexOf(request, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        if (end < 0) {
            return null;
        }
        String[] lines = new String(request, 0, end, StandardCharsets.ISO_8859_1).split("\r\n");
        String[] first = lines[0].split(" ");
        if (first.length < 2) {
            return null;
        }
        Call call = new Call();
        call.method = first[0];
        int query = first[1].indexOf('?');
        call.path = query < 0 ? first[1] : first[1].substring(0, query);
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                call.headers.put(lines[i].substring(0, colon).trim().toLowerCase(), lines[i].substring(colon + 1).trim());
            }
        }
        for (String pair : call.headers.getOrDefault("cookie", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                call.cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        int from = end + 4;
        int length = request.length - from;
        String declared = call.headers.get("content-length");
        if (declared != null) {
            length = Math.min(length, Integer.parseInt(declared));
        }
        String body = new String(request, from, Math.max(length, 0), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                call.form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return call;
    }

    private static byte[] render(Answer answer) {
        byte[] body = answer.body != null ? answer.body : answer.json.getBytes(StandardCharsets.UTF_8);
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(answer.status)
                .append(answer.status == 200 ? " OK" : answer.status == 404 ? " Not Found" : " Bad Request").append("\r\n");
        head.append("Content-Type: ").append(answer.type).append("\r\n");
        head.append("Content-Length: ").append(body.length).append("\r\n");
        for (String cookie : answer.cookies) {
            head.append("Set-Cookie: ").append(cookie).append("; path=/\r\n");
        }
        head.append("\r\n");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(head.toString().getBytes(StandardCharsets.UTF_8));
        out.writeBytes(body);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- answers

    static Answer ok(String msg, Object data) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("code", 0);
        json.put("is_strong_tips", 0);
        json.put("msg", msg);
        if (data != null) {
            json.put("data", data);
        }
        return new Answer(200, json(json));
    }

    static Answer error(int status, int code, String msg) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("code", code);
        json.put("is_strong_tips", 0);
        json.put("msg", msg);
        return new Answer(status, json(json));
    }

    /** Writes maps, lists, strings, numbers, booleans, null and Raw as JSON text. */
    static String json(Object value) {
        StringBuilder out = new StringBuilder();
        write(out, value);
        return out.toString();
    }

    private static void write(StringBuilder out, Object value) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof Raw) {
            out.append(((Raw) value).text);
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else if (value instanceof Map) {
            out.append('{');
            String sep = "";
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(sep);
                write(out, String.valueOf(entry.getKey()));
                out.append(':');
                write(out, entry.getValue());
                sep = ",";
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            String sep = "";
            for (Object item : (List<?>) value) {
                out.append(sep);
                write(out, item);
                sep = ",";
            }
            out.append(']');
        } else {
            out.append('"');
            for (char c : value.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
    }

    // ---------------------------------------------------------------- routes

    private Answer loginToken(Call call) {
        return ok("ok", mtokenData(""));
    }

    private Answer verifyCode(Call call) {
        String phone = call.form.get("phone");
        String op = call.form.get("op");
        if (empty(phone) || empty(op)) {
            return error(200, 1001, "参数错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "|" + op, code);
        System.out.println("standin: verify code " + code + " sent to " + phone + " (op " + op + ")");
        // no SMS goes out: the answer carries the code, which the app shows in debug mode
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", code);
        return ok("验证码已发送", data);
    }

    private Answer checkCode(Call call) {
        String phone = call.form.get("phone");
        String key = phone + "|" + call.form.get("op");
        String sent = codes.get(key);
        if (sent == null || !sent.equals(call.form.get("verify_code"))) {
            return error(200, 1005, "验证码错误");
        }
        codes.remove(key);
        return ok("ok", mtokenData(phone));
    }

    private Answer login(Call call) {
        String phone = call.form.get("phone");
        if (!mtokens.containsKey(call.form.get("mtoken"))) {
            return error(200, 1006, "mtoken无效，请重试");
        }
        Map<String, String> user = find("user", "phone", phone);
        if (user == null || !user.get("password").equals(call.form.get("passwd"))) {
            return error(200, 1003, "手机号或密码错误");
        }
        return signIn(user, "登录成功");
    }

    private Answer register(Call call) {
        String phone = call.form.get("phone");
        String mtoken = call.form.get("mtoken");
        if (empty(phone) || empty(call.form.get("passwd"))) {
            return error(200, 1001, "参数错误");
        }
        if (mtoken == null || !phone.equals(mtokens.get(mtoken))) {
            return error(200, 1006, "mtoken无效，请重试");
        }
        if (find("user", "phone", phone) != null) {
            return error(200, 1007, "该手机号已注册");
        }
        mtokens.remove(mtoken);
        Map<String, String> user = new LinkedHashMap<>();
        long muid = 10000;
        for (Map<String, String> row : table("user")) {
            muid = Math.max(muid, Long.parseLong(row.get("muid")));
        }
        user.put("muid", String.valueOf(muid + 1));
        user.put("phone", phone);
        user.put("password", call.form.get("passwd"));
        for (String column : new String[] {"name", "gender", "user_type", "head", "is_anonymous", "cur_company"}) {
            user.put(column, call.form.getOrDefault(column, ""));
        }
        user.put("area", "0");
        user.put("home_bg", "0");
        user.put("auth_status", "0");
        user.put("im_token", "");
        ProfileRoutes.register(user, call.form);
        table("user").add(user);
        return signIn(user, "注册成功");
    }

    // ---------------------------------------------------------------- helpers

    /** The user whose muid and access_token cookies name a session the backend holds; else null. */
    Map<String, String> sessionUser(Call call) {
        Map<String, String> session = find("session", "access_token", call.cookies.get("access_token"));
        if (session == null || !session.get("muid").equals(call.cookies.get("muid"))) {
            return null;
        }
        return find("user", "muid", session.get("muid"));
    }

    /** Whether the user is anonymous to the caller (null if logged out): to everyone but the user. */
    private static boolean hidden(Map<String, String> user, Map<String, String> caller) {
        return "1".equals(user.get("is_anonymous")) && (caller == null || !caller.get("muid").equals(user.get("muid")));
    }

    /** The user's name as the caller sees it: an anonymous user's is hidden from everyone else. */
    static String shownName(Map<String, String> user, Map<String, String> caller) {
        return hidden(user, caller) ? "匿名用户" : user.get("name");
    }

    /** The user's head as the caller sees it: an anonymous user's is hidden from everyone else. */
    static String shownHead(Map<String, String> user, Map<String, String> caller) {
        return hidden(user, caller) ? "" : user.get("head");
    }

    private Answer signIn(Map<String, String> user, String msg) {
        Map<String, String> session = new LinkedHashMap<>();
        session.put("access_token", newToken());
        session.put("muid", user.get("muid"));
        table("session").add(session);
        Answer answer = ok(msg, userData(user));
        answer.cookies.add("muid=" + user.get("muid"));
        answer.cookies.add("access_token=" + session.get("access_token"));
        return answer;
    }

    /** The user's fields as the app's login and profile entities read them. */
    static Map<String, Object> userData(Map<String, String> user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", user.get("name"));
        data.put("head", user.get("head"));
        data.put("gender", number(user.get("gender")));
        data.put("user_type", number(user.get("user_type")));
        data.put("area", number(user.get("area")));
        data.put("home_bg", number(user.get("home_bg")));
        data.put("is_anonymous", number(user.get("is_anonymous")));
        data.put("auth_status", number(user.get("auth_status")));
        data.put("cur_company", empty(user.get("cur_company")) ? null : new Raw(user.get("cur_company")));
        data.put("im_token", user.get("im_token"));
        return data;
    }

    private Map<String, Object> mtokenData(String phone) {
        String mtoken = newToken();
        mtokens.put(mtoken, phone);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mtoken", mtoken);
        return data;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static long number(String value) {
        return empty(value) ? 0 : Long.parseLong(value.trim());
    }

    static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int indexOf(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
