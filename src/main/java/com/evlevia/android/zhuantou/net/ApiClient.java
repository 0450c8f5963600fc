/*
 * Sends form-encoded POST requests over a WNS connection and delivers the results to an
 * ItemListener through ResponseHandler. For each request, the parameters are URL-encoded into the
 * body. The current user's muid and access token, the client tag and channel, the area and the
 * device id are attached as a Cookie header. The reply is handled asynchronously by the registered
 * ResponseHandler. Failures while preparing a request are reported at once through
 * onItemRemoved(-1, ...) and logged under the URL's last path segment.
 */
package com.evlevia.android.zhuantou.net;

import com.tencent.wns.client.api.WnsConnection;
import com.tencent.wns.client.api.WnsManager;
import com.tencent.wns.client.api.WnsService;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.config.AppConfig;
import com.evlevia.android.zhuantou.log.LogFileWriter;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Api客户端
 * 
 */
public class ApiClient {

    /**
     * The WNS service is obtained once at construction and shared by every request this client
     * sends.
     */
    private final WnsService client;
    /**
     * A single map reused by getCookies; each call clears and refills it, so a caller keeping the
     * returned map sees it change on the next call.
     */
    private HashMap<String, String> cookies;
    private static ApiClient instance;

    /**
     * Lazily creates the shared client under a class lock on first use.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public ApiClient() {
        cookies = new HashMap<String, String>();
        client = WnsManager.getService();
    }

    // 设置cookies
    private static void addCookies(WnsConnection connection) {
        // Each entry becomes "name=value; ", so two parameters give for example "muid=a; qua=b; ",
        // with a trailing separator.
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> cookie : commonParams().entrySet()) {
            String name = cookie.getKey().toString();
            String val = cookie.getValue().toString();
            builder.append(name);
            builder.append("=");
            builder.append(val);
            builder.append("; ");
        }

        connection.setProperty("Cookie", builder.toString());
    }

    /**
     * Builds "k1=v1&k2=v2" with keys and values URL-encoded in the given charset, then drops the
     * final '&'. An empty map gives an empty array. params must be non-null, because the loop
     * reads its entries.
     */
    private static byte[] encodeParams(Map<String, String> params, String encoding) {
        StringBuilder encodedParams = new StringBuilder();
        if (null != params) {
            new StringBuilder("params:").append(params.toString());
            LogFileWriter.init();
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), encoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), encoding));
                encodedParams.append('&');
            }
            String result = encodedParams.toString();
            // 去掉最后一个&字符
            return (result.isEmpty() ? result : result.substring(0, result.length() - 1)).getBytes(encoding);
        } catch (UnsupportedEncodingException uee) {
            // The checked exception is rethrown unchecked; post always passes "UTF-8", which every
            // Java platform must support.
            throw new RuntimeException("Encoding not supported: " + encoding, uee);
        }
    }

    /**
     * Parameters sent as cookies on every post. Unlike defaultParams, it always includes user_type
     * and always puts muid and access_token, even when they are empty.
     */
    private static HashMap<String, String> commonParams() {
        HashMap<String, String> params = new HashMap<String, String>();

        // 设置‘muid’
        params.put("muid", UserManager.getInstance().getUser().getMuid());

        params.put("user_type", "1" );

        // 设置登录token
        params.put("access_token", UserManager.getInstance().getUser().getAccessToken());

        // 设置‘qua’
        params.put("qua", AppConfig.getInstance().getClientTag() + "_"
                + AppConfig.getInstance().getChannel());

        // If reading the location name throws, a fixed default area value is sent instead.
        try {
            params.put("area", PreferenceStore.getLocationName());
        } catch (Exception e) {
            params.put("area", String.valueOf("5947"));
        }

        // 添加‘udid‘
        params.put("udid", AppConfig.getDeviceId2());
        return params;
    }

    /**
     * Builds the map behind getCookies. muid and access_token are added only when non-empty, and
     * user_type only while PreferenceStore says the user is not logged out.
     */
    private static HashMap<String, String> defaultParams() {
        HashMap<String, String> params = new HashMap<String, String>();

        // 设置'muid'
        if (!StringUtil.isEmpty(UserManager.getInstance().getUser().getMuid())) {
            params.put("muid", UserManager.getInstance().getUser().getMuid());
        }

        // 未登出时才设置user_type
        UserManager.getInstance();
        if (!PreferenceStore.isLogout()) {
            params.put("user_type", "1" );
        }

        // 设置登录token
        if (!StringUtil.isEmpty(UserManager.getInstance().getUser().getAccessToken())) {
            params.put("access_token", UserManager.getInstance().getUser().getAccessToken());
        }

        // 设置'qua'
        params.put("qua", AppConfig.getInstance().getClientTag() + "_"
                + AppConfig.getInstance().getChannel());

        try {
            params.put("area", PreferenceStore.getLocationName());
        } catch (Exception e) {
            params.put("area", String.valueOf("5947"));
        }

        // 添加‘udid‘
        params.put("udid", AppConfig.getDeviceId2());

        return params;
    }

    /**
     * Opens a connection to url and sets the headers. When params is non-null it writes them as
     * the body, then adds the cookie header and registers a ResponseHandler that calls
     * itemListener when the reply arrives.
     */
    public final void post(String url, Map<String, String> params, ItemListener itemListener) {
        try {
            WnsConnection connection = client.connect(url);
            connection.close();
            connection.setProperty("User-Agent", "");
            connection.setProperty("Content-Type", "application/x-www-form-urlencoded; utf-8");
            if (null != params) {
                byte[] contents = encodeParams(params, "UTF-8");
                // 写入参数
                connection.getOutputStream().write(contents);

                String content = new String(contents, "UTF-8");
                new StringBuilder().append(url).append("/").append(content);
                LogFileWriter.init();
            }

            // 设置cookies
            addCookies(connection);

            // 设置结果处理器
            connection.register(new ResponseHandler(this, url, itemListener));

        } catch (Exception e) {
            // Any exception while preparing the request is reported with code -1 and a fixed error
            // text, the same pair ResponseHandler uses for failed replies.
            itemListener.onItemRemoved(-1, "\u7f51\u7edc\u9519\u8bef");

            // The log key is the text after the last '/', so a URL ending in "/api/login" is
            // logged under "login".
            LogFileWriter.writeLog(url.substring(url.lastIndexOf("/") + 1,
                    url.length()), e.toString());
            e.printStackTrace();
        }
    }

    public final HashMap<String, String> getCookies() {
        cookies.clear();
        cookies.putAll(defaultParams());
        return cookies;
    }
}
