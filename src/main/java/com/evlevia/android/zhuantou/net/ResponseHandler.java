/*
 * Connection listener that turns one WNS response into one ItemListener callback. For a 200 reply
 * with a body, it decodes the body as UTF-8 and saves muid and access_token from Set-Cookie
 * headers on register and login calls. It then reads the JSON code field and hands the raw body to
 * onItemAdded(0, body). Code 1000 clears the stored user and posts LOGIN_OUT, and is_strong_tips
 * equal to 1 posts a STRONG_TIP MessageHolder carrying msg. Non-200 replies, missing bodies and
 * any exception go to onItemRemoved(-1, ...) with a fixed error text.
 */
package com.evlevia.android.zhuantou.net;

import com.tencent.wns.client.api.Response;
import com.tencent.wns.client.api.WnsConnection;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.config.ApiUrls;
import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.event.MessageHolder;
import com.evlevia.android.zhuantou.log.LogFileWriter;
import com.evlevia.android.zhuantou.repository.UserManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class ResponseHandler implements WnsConnection.ConnectionListener {

    final ApiClient client;

    /**
     * Used both to decide whether credentials are read from cookies and as the source of the log
     * key.
     */
    final String url;

    final ItemListener callback;

    ResponseHandler(final ApiClient client, final String url, final ItemListener callback) {
        this.client = client;
        this.url = url;
        this.callback = callback;

    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onMessage(final Response response) {
        if (response.getCode() == 200 && response.getBody() != null) { // 请求成功
            try {

                String body = new String(response.getBody(), "UTF-8");

                LogFileWriter.init();

                // Only register and login replies update stored credentials, matched by exact
                // string equality with the ApiUrls constants.
                if (url.equals(ApiUrls.registerUrl) || url.equals(ApiUrls.loginUrl)) {
                    Map headerFields = response.getHeaders();
                    if (null != headerFields && headerFields.containsKey("Set-Cookie")
                            && null != headerFields.get("Set-Cookie")) {
                        // The header value is cast to ArrayList<String>; any other type throws and
                        // lands in the catch below, which reports a network error.
                        ArrayList<String> list = (ArrayList<String>) headerFields.get("Set-Cookie");

                        HashMap<String, String> cs = new HashMap<String, String>();
                        for (String item : list) {
                            // Each header is split on ';' and each piece on '='. For example,
                            // "muid=42; Path=/" stores muid as "42" and Path as "/". Keys are
                            // trimmed but values are not. A piece without '=' maps to an empty
                            // value, and later headers overwrite earlier keys.
                            String[] strings = item.split(";");
                            for (String pair : strings) {
                                String[] onePair = pair.split("=");
                                cs.put(onePair[0].trim(), onePair.length > 1 ? onePair[1] : "");
                            }
                        }

                        if (cs.containsKey("muid")) {
                            UserManager.getInstance().getUser().setMuid(cs.get("muid"));
                            new StringBuilder("muid:").append(cs.get("muid"));
                            LogFileWriter.init();
                        }
                        if (cs.containsKey("access_token")) {
                            UserManager.getInstance().getUser().setAccessToken(cs.get("access_token"));
                        }
                    }
                }

                new StringBuilder("ret:fileds Set-Cookie:").append(response.getHeader("Set-Cookie"));
                LogFileWriter.init();

                JSONObject object = new JSONObject(body);

                // getInt throws if "code" or "is_strong_tips" is missing, so such a body is
                // reported through onItemRemoved instead of reaching onItemAdded.
                int code = object.getInt("code");
                // The logout event is posted before the callback runs, so listeners already see
                // the cleared user when the body arrives.
                if (code == 1000) {
                    UserManager.getInstance().clearUser();
                    EventBus.getDefault().post(LoginEvent.LOGIN_OUT);
                }

                // 处理强弹签
                if (object.getInt("is_strong_tips") == 1) {
                    final MessageHolder messageHolder = new MessageHolder(MessageHolder.MessageType.STRONG_TIP);
                    messageHolder.setMessage(object.getString("msg"));
                    EventBus.getDefault().post(messageHolder);
                }

                // A nonzero code is only logged; the body still reaches onItemAdded, so callers
                // must check code themselves.
                if (code != 0) {
                    LogFileWriter.writeLog(url.substring(url.lastIndexOf("/") + 1,
                            url.length()), String.valueOf(code));
                }

                // 回调结果数据
                callback.onItemAdded(0, body);
            }catch (Exception e) {
                LogFileWriter.writeLog(url.substring(url.lastIndexOf("/") + 1,
                        url.length()), e.toString());
                callback.onItemRemoved(-1, "\u7f51\u7edc\u9519\u8bef");
                e.printStackTrace();
            }
        } else {// 请求不成功
            // For example, a 500 reply logs "RESP CODE:500" under the URL's last path segment
            // before failing the callback.
            LogFileWriter.writeLog(url.substring(url.lastIndexOf("/") + 1,
                    url.length()), "RESP CODE:" + response.getCode());
            callback.onItemRemoved(-1, "\u7f51\u7edc\u9519\u8bef");
        }
    }
}
