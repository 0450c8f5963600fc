/*
 * Part of the stand-in server (see Backend), for the app's backend, which can't be had: the home,
 * search and discovery routes. Recommended experts of the client's city, a batch at a time; the
 * search by tag or keyword, paged by pass_back; the tag config and its search tags at the server's
 * version; the banner; the update check. Also the page and the image that its answers point at on
 * this server (the discovery page, the banner image), fetched by plain GETs.
 */
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Backend.Answer;
import standin.Backend.Call;

import javax.imageio.ImageIO;

final class HomeRoutes {

    /** Experts in one batch of recommendations and on one page of search results. */
    static final int BATCH = 3;
    /** The hot city that stands for the whole country: its experts are those of every city. */
    static final String NATIONWIDE = "全国";
    private static final Pattern NAME = Pattern.compile("\"name\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Pattern STRING_VALUE = Pattern.compile(":\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private final Backend backend;
    /** Where the next batch of recommendations starts, by device (udid) and city. */
    private final Map<String, Integer> nextBatch = new HashMap<>();
    private int searches;

    HomeRoutes(Backend backend) {
        this.backend = backend;
        backend.route("/search/rec_zt", this::recommend);
        backend.route("/search/search_by_keyword", this::search);
        backend.route("/search/search_tag", this::searchTags);
        backend.route("/config/config", this::config);
        backend.route("/operation/splash_ad", this::banner);
        backend.route("/extra/get_new_version", this::newVersion);
        backend.route("/h5/discovery", this::discoveryPage);
        backend.route("/img/banner.png", this::bannerImage);
    }

    // ---------------------------------------------------------------- experts

    /** Users who can be booked (they have a price list), of the city (a hot city tag id) or all. */
    private List<Map<String, String>> experts(String area) {
        boolean all = area == null || NATIONWIDE.equals(cityName(area));
        List<Map<String, String>> experts = new ArrayList<>();
        for (Map<String, String> user : backend.table("user")) {
            if (!Backend.empty(user.get("price_list")) && (all || inCity(user, area))) {
                experts.add(user);
            }
        }
        return experts;
    }

    /** A user's cities are the areas their profile names (area_info), else the area of their row. */
    private static boolean inCity(Map<String, String> user, String area) {
        String cities = user.get("area_info");
        if (Backend.empty(cities) || !cities.contains("\"id\"")) {
            return area.equals(user.get("area"));
        }
        return Pattern.compile("\"id\"\\s*:\\s*" + Pattern.quote(area) + "\\b").matcher(cities).find();
    }

    private String cityName(String area) {
        Matcher city = Pattern.compile("\"id\"\\s*:\\s*" + Pattern.quote(area) + "\\s*,\\s*" + NAME.pattern()).matcher(tagConfig());
        return city.find() ? unescape(city.group(1)) : null;
    }

    private Answer recommend(Call call) {
        String area = call.cookies.get("area");
        List<Map<String, String>> experts = experts(area);
        Map<String, String> caller = backend.sessionUser(call);
        String key = call.cookies.get("udid") + "|" + area;
        int start = experts.isEmpty() ? 0 : nextBatch.getOrDefault(key, 0) % experts.size();
        List<Object> batch = new ArrayList<>();
        for (int i = 0; i < Math.min(BATCH, experts.size()); i++) {
            Map<String, String> user = experts.get((start + i) % experts.size());
            Map<String, Object> expert = person(user, caller);
            expert.put("tags", list(user.get("main_skill_info")));
            batch.add(expert);
        }
        nextBatch.put(key, start + BATCH);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("person_list", batch);
        return Backend.ok("ok", data);
    }

    /**
     * words: the searched tags as JSON (a keyword is a tag of type 0), each name to be found in an
     * expert's name, company or profile fields; pass_back: where the page starts, as the last page
     * handed it out.
     */
    private Answer search(Call call) {
        List<String> words = new ArrayList<>();
        Matcher name = NAME.matcher(call.form.getOrDefault("words", ""));
        while (name.find()) {
            words.add(unescape(name.group(1)));
        }
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> user : experts(null)) {
            boolean all = true;
            for (String word : words) {
                all &= searchable(user).contains(word);
            }
            if (all) {
                found.add(user);
            }
        }
        String offset = value(call.form.get("pass_back"), "offset");
        int from = offset == null ? 0 : (int) Double.parseDouble(offset);
        Map<String, String> caller = backend.sessionUser(call);
        List<Object> page = new ArrayList<>();
        for (Map<String, String> user : found.subList(Math.min(from, found.size()), Math.min(from + BATCH, found.size()))) {
            Map<String, Object> person = person(user, caller);
            person.put("good_at_solve_problems", list(user.get("good_at_solve_problems")));
            person.put("wanted_meet_num", orders(user, false));
            person.put("has_meet_num", orders(user, true));
            page.add(person);
        }
        String searchId = call.form.get("search_id");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("search_id", Backend.empty(searchId) ? "s" + (++searches) : searchId);
        data.put("total", found.size());
        data.put("has_more", from + BATCH < found.size() ? 1 : 0);
        if (from + BATCH < found.size()) {
            Map<String, Object> passBack = new LinkedHashMap<>();
            passBack.put("offset", from + BATCH);
            data.put("pass_back", passBack);
        }
        data.put("person_list", page);
        return Backend.ok("ok", data);
    }

    /** What a search word is looked for in: the name, and the texts in the company and profile fields. */
    private static String searchable(Map<String, String> user) {
        StringBuilder text = new StringBuilder(user.get("name"));
        for (String field : user.values()) {
            boolean json = field != null && (field.startsWith("[") || field.startsWith("{"));
            Matcher value = STRING_VALUE.matcher(json ? field : "");
            while (value.find()) {
                text.append('\n').append(unescape(value.group(1)));
            }
        }
        return text.toString();
    }

    /** The fields of an expert that a recommendation and a search result share, as the caller sees them. */
    private static Map<String, Object> person(Map<String, String> user, Map<String, String> caller) {
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("muid", user.get("muid"));
        person.put("name", Backend.shownName(user, caller));
        person.put("head", Backend.shownHead(user, caller));
        person.put("home_bg", Backend.number(user.get("home_bg")));
        person.put("user_type", Backend.number(user.get("user_type")));
        person.put("anonymous", Backend.number(user.get("is_anonymous")));
        person.put("company", value(user.get("cur_company"), "company"));
        person.put("position", value(user.get("cur_company"), "position"));
        person.put("price_list", list(user.get("price_list")));
        return person;
    }

    /** The orders booked with the expert: all of them, or those met (status 11). */
    private int orders(Map<String, String> user, boolean met) {
        int count = 0;
        for (Map<String, String> order : backend.table("order")) {
            if (user.get("muid").equals(order.get("touser")) && (!met || "11".equals(order.get("status")))) {
                count++;
            }
        }
        return count;
    }

    // ---------------------------------------------------------------- config, banner, update

    /** The server's tag config: the tags the app ships (its bundled file), at the server's version. */
    private String tagConfig() {
        try {
            return new String(Files.readAllBytes(Paths.get(System.getProperty("standin.tags", "src/main/assets/tag_config"))),
                    StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's config version when the client's (ver) is older; else null. */
    private Map<String, String> newerConfig(Call call) {
        Map<String, String> config = backend.table("config").get(0);
        return Backend.number(call.form.get("ver")) < Backend.number(config.get("ver")) ? config : null;
    }

    /** The whole config document, its discovery page on this server. */
    private Answer config(Call call) {
        Map<String, String> config = newerConfig(call);
        if (config == null) {
            return Backend.error(200, 1, "配置已是最新");
        }
        String document = tagConfig().replaceFirst("\"ver\"\\s*:\\s*\\d+", "\"ver\": " + config.get("ver"))
                .replaceFirst("\"discovery_tab_url\"\\s*:\\s*\"[^\"]*\"",
                        Matcher.quoteReplacement("\"discovery_tab_url\": " + Backend.json(backend.base + config.get("discovery_path"))));
        return Backend.ok("ok", new Backend.Raw(document));
    }

    /** The tags the search popup offers, from the same config. */
    private Answer searchTags(Call call) {
        Map<String, String> config = newerConfig(call);
        if (config == null) {
            return Backend.error(200, 1, "标签已是最新");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ver", Backend.number(config.get("ver")));
        data.put("tags", new Backend.Raw(raw(tagConfig(), "tags")));
        return Backend.ok("ok", data);
    }

    /** The banner whose time window holds now (the latest begun, if several). */
    private Answer banner(Call call) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, String> shown = null;
        for (Map<String, String> banner : backend.table("banner")) {
            if (Backend.number(banner.get("begin_time")) <= now && now <= Backend.number(banner.get("end_time"))
                    && (shown == null || Backend.number(banner.get("begin_time")) > Backend.number(shown.get("begin_time")))) {
                shown = banner;
            }
        }
        if (shown == null) {
            return Backend.error(200, 1, "暂无活动");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ad_id", Backend.number(shown.get("ad_id")));
        data.put("begin_time", Backend.number(shown.get("begin_time")));
        data.put("end_time", Backend.number(shown.get("end_time")));
        data.put("host_time", now);
        data.put("small_img", backend.base + shown.get("small_img"));
        data.put("big_img", backend.base + shown.get("big_img"));
        data.put("jump_url", backend.base + shown.get("jump_url"));
        return Backend.ok("ok", data);
    }

    /**
     * The client's version is in its qua cookie (V1_AND_ZT_VERSION_CHANNEL). A newer release is
     * offered (type 1), or required (type 2) when a release newer than the client is forced; type 0
     * says the client is up to date.
     */
    private Answer newVersion(Call call) {
        String[] qua = call.cookies.getOrDefault("qua", "").split("_");
        String client = qua.length > 3 ? qua[3] : "0";
        Map<String, String> newest = null;
        boolean forced = false;
        for (Map<String, String> release : backend.table("release")) {
            if (compareVersions(release.get("version"), client) > 0) {
                forced |= "1".equals(release.get("force"));
                if (newest == null || compareVersions(release.get("version"), newest.get("version")) > 0) {
                    newest = release;
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", newest == null ? 0 : forced ? 2 : 1);
        data.put("is_show_tips", newest == null ? 0 : 1);
        data.put("version", newest == null ? client : newest.get("version"));
        if (newest != null) {
            data.put("desc", newest.get("desc"));
            data.put("download_url", backend.base + "/download/app-" + newest.get("version") + ".apk");
        }
        return Backend.ok("ok", data);
    }

    /** Dotted versions compared number by number (1.10 is after 1.9; a missing part counts 0). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(i < x.length ? Backend.number(x[i]) : 0, i < y.length ? Backend.number(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- page and image

    /**
     * The discovery page: the experts of every city, each opening its profile through the app's
     * ZhuanTouAppBridge, with the user's own line, login and share.
     */
    private Answer discoveryPage(Call call) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>探索</title><script>\n"
                + "function encoded(info) { return encodeURIComponent(JSON.stringify(info)); }\n"
                + "function showUser(text) { var u = JSON.parse(decodeURIComponent(text.replace(/\\+/g, ' ')));"
                + " document.getElementById('me').textContent = u.name ? u.name + ' · ' + u.company : '未登录'; }\n"
                + "function pageShareInfo() { return encoded({url: location.href, title: '探索专家', desc: '约见各城市的专家'}); }\n"
                + "function nativeBridgeReady() { ZhuanTouAppBridge.getLoginedUserInfo('', 'showUser'); }\n"
                + "</script></head><body><h3>探索专家</h3><p id=\"me\"></p>\n"
                + "<a href=\"javascript:ZhuanTouAppBridge.presentLoginView('', 'showUser')\">登录</a> "
                + "<a href=\"javascript:ZhuanTouAppBridge.presentSharePanel('', '')\">分享</a><ul>\n");
        Map<String, String> caller = backend.sessionUser(call);
        for (Map<String, String> user : experts(null)) {
            html.append("<li><a href=\"javascript:ZhuanTouAppBridge.profile(encoded({muid: '").append(user.get("muid"))
                    .append("'}), '')\">").append(escape(Backend.shownName(user, caller) + " · " + value(user.get("cur_company"), "company")))
                    .append("</a></li>\n");
        }
        Answer answer = new Answer(200, "");
        answer.type = "text/html; charset=utf-8";
        answer.body = html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
        return answer;
    }

    /** The banner's picture: a plain placeholder, one solid colour. */
    private Answer bannerImage(Call call) {
        BufferedImage image = new BufferedImage(640, 160, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, new Color(0x3f, 0x7f, 0xbf).getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Answer answer = new Answer(200, "");
        answer.type = "image/png";
        answer.body = png.toByteArray();
        return answer;
    }

    // ---------------------------------------------------------------- JSON text

    /** The JSON text of a member (object, array, string or number) of a JSON object; null if absent. */
    static String raw(String json, String key) {
        int at = json == null ? -1 : json.indexOf("\"" + key + "\"");
        if (at < 0) {
            return null;
        }
        int from = json.indexOf(':', at) + 1;
        while (Character.isWhitespace(json.charAt(from))) {
            from++;
        }
        int depth = 0;
        boolean string = false;
        for (int i = from; i < json.length(); i++) {
            char c = json.charAt(i);
            if (string) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    string = false;
                    if (depth == 0) {
                        return json.substring(from, i + 1);
                    }
                }
            } else if (c == '"') {
                string = true;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']' || c == ',') {
                if (depth == 0) {
                    return json.substring(from, i).trim();
                }
                if (c != ',' && --depth == 0) {
                    return json.substring(from, i + 1);
                }
            }
        }
        return json.substring(from).trim();
    }

    /** A profile field's JSON list as it is written, an empty list if the user has none. */
    private static Backend.Raw list(String json) {
        return new Backend.Raw(Backend.empty(json) ? "[]" : json);
    }

    /** A member's value as text (a string unquoted); null if absent. */
    static String value(String json, String key) {
        String raw = raw(json, key);
        return raw != null && raw.startsWith("\"") ? unescape(raw.substring(1, raw.length() - 1)) : raw;
    }

    private static String unescape(String text) {
        Matcher u = Pattern.compile("\\\\u([0-9a-fA-F]{4})|\\\\(.)").matcher(text);
        StringBuffer out = new StringBuffer();
        while (u.find()) {
            String c = u.group(1) != null ? String.valueOf((char) Integer.parseInt(u.group(1), 16)) : u.group(2);
            u.appendReplacement(out, Matcher.quoteReplacement(c));
        }
        return u.appendTail(out).toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
