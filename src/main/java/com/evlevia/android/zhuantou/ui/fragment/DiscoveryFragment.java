/*
 * Shows a configured web page in a WebView and gives that page a JavaScript bridge to ask the app
 * for the signed-in user and cookies, open native profile and login screens, and drive sharing.
 * onCreateView builds the top bar, reads the page URL from the app config held by TagManager,
 * loads it and registers the bridge under the name "ZhuanTouAppBridge". Bridge methods answer the
 * page by posting a JsCallRunnable that carries the page-supplied callback name and a URL-encoded
 * JSON string. Login is a two-step exchange: presentLoginView remembers the callback in
 * callbackName, and onActivityResult answers it when request code 1001 returns. Share data pushed
 * by the page is kept in shareEntity and cleared when back navigation moves the WebView to its
 * previous page.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.config.AppConfig;
import com.evlevia.android.zhuantou.h.MessageListener;
import com.evlevia.android.zhuantou.log.LogFileWriter;
import com.evlevia.android.zhuantou.model.entity.ShareEntity;
import com.evlevia.android.zhuantou.model.entity.UserEntity;
import com.evlevia.android.zhuantou.net.ApiClient;
import com.evlevia.android.zhuantou.repository.TagManager;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.ui.activity.LoginActivity;
import com.evlevia.android.zhuantou.ui.activity.ProfileEnterpriserDetailActivity;
import com.evlevia.android.zhuantou.ui.widget.SharePopup;
import com.evlevia.android.zhuantou.util.StringUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryFragment extends BaseFragment implements View.OnClickListener, MessageListener {
    private static String TAG = DiscoveryFragment.class.getSimpleName();
    Context context;
    protected RelativeLayout leftContainer, rightContainer;
    protected TextView leftText;
    protected TextView rightText;
    protected TextView titleText;
    protected ImageView leftIcon;
    protected ImageView rightIcon;
    protected ImageView rightIcon2;
    protected View rightFirstContainer, rightSecondContainer;
    WebView webView;
    PtrClassicFrameLayout refreshLayout;
    /**
     * Filled in onCreateView from the app config; turned into an empty string when missing, so the
     * load step can skip it.
     */
    private String discoveryUrl;
    private JavascriptBridgeInterface bridge;
    SharePopup sharePanel;
    /**
     * JavaScript callback name held between presentLoginView and onActivityResult; a second login
     * request before the first returns overwrites it.
     */
    private String callbackName;
    /**
     * Share data the page last sent through getPageShare; null again after back navigation inside
     * the WebView.
     */
    ShareEntity shareEntity;

    @Override
    public final void onMessage(Message msg) {
        // Reads the message code but takes no action for any message.
        int what = msg.what;
    }

    /**
     * Serializes a flat string map with Gson, using the type from StringMapTypeToken; for a
     * logged-out user the map is empty and the result is {}.
     */
    private String mapToJson(HashMap<String, String> map) {
        Gson gson = new Gson();
        Type type = new StringMapTypeToken(this).getType();
        return gson.toJson(map, type);
    }

    class JavascriptBridgeInterface {
        final DiscoveryFragment fragment = DiscoveryFragment.this;
        private Context mContext;

        public JavascriptBridgeInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void getLoginedUserInfo(final String cookie, final String callback) {
            UserEntity userEntitiy = UserManager.getInstance().getUser();
            HashMap<String, String> map = new HashMap<String, String>();
            UserManager.getInstance();
            // A logged-out state adds no fields, so the page receives an empty object; the cookie
            // argument is not read.
            if (!PreferenceStore.isLogout()) {
                map.put("muid", userEntitiy.getMuid());
                map.put("name", userEntitiy.getUserName());
                // Assumes a logged-in user always has a current company entity.
                map.put("company", userEntitiy.getCurrentCompanyEntity().getCompany());
                map.put("position", userEntitiy.getCurrentCompanyEntity().getPosition());
                // Numbers are appended to "" so the map stays String to String; a gender of 1
                // becomes "1".
                map.put("gender", userEntitiy.getGender() + "");
                map.put("avatarUrl", userEntitiy.getAvatar());
                map.put("userType", userEntitiy.getUserType() + "");
                map.put("authStatus", userEntitiy.getAuthStatus() + "");
                map.put("isAnonymous", userEntitiy.getIsAnonymous() + "");
            }
            try {
                String userInfo = mapToJson(map);
                // The JSON is URL-encoded as UTF-8, so {"muid":"a"} reaches the page as
                // %7B%22muid%22%3A%22a%22%7D and the page must decode it.
                webView.post(new JsCallRunnable(this, callback, URLEncoder.encode(userInfo,"utf-8")));
            } catch (Exception e) {

            }
        }

        @JavascriptInterface
        public void getCookiesInfo(final String cookie, final String callback) {
            try {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // Cookies are added under "cookies" only when ApiClient holds some; the value is
                // the cookie object itself, serialized through the NestedMapTypeToken type.
                if (ApiClient.getInstance().getCookies() != null) {
                    JSONObject obj = new JSONObject(ApiClient.getInstance().getCookies());
                    String cookieJson = obj.toString();
                    map.put("cookies", ApiClient.getInstance().getCookies());
                }
                Gson gson = new Gson();
                Type type = new NestedMapTypeToken(DiscoveryFragment.this).getType();
                String userInfoStr = gson.toJson(map, type);
                String userInfo = URLEncoder.encode(userInfoStr,"utf-8");
                LogFileWriter.init();
                webView.post(new JsCallRunnable(this, callback, userInfo));
            } catch (Exception e) {

            }
        }

        @JavascriptInterface
        public void profile(String userInfo, String callback) {
            // The page sends URL-encoded JSON, and the one-argument decode uses the platform
            // default charset. If parsing fails or "muid" is absent, getString throws, muid stays
            // "", and no screen opens.
            String userinfo = URLDecoder.decode(userInfo);
            String muid = "";
            try {
                JSONObject jsonObject = new JSONObject(userinfo);
                muid = jsonObject.getString("muid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!StringUtil.isEmpty(muid)) {
                Intent intent = new Intent();
                // The profile screen reads the user id from the "tomuid" extra.
                intent.putExtra("tomuid", muid);
                intent.setClass(getActivity(), ProfileEnterpriserDetailActivity.class);
                startActivity(intent);
                LogFileWriter.init();
            }
        }

        @JavascriptInterface
        public void presentLoginView(String userInfo, String callback) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            // Request code 1001 is the case onActivityResult matches to answer the page after
            // login.
            startActivityForResult(intent, 1001); // 登录
            LogFileWriter.init();
            callbackName = callback;
        }

        @JavascriptInterface
        public void presentSharePanel(String shareInfo, String callback) {
            // Both runnables go to the UI thread in this order; neither argument from the page is
            // read.
            postToUi(new SharePageRunnable(DiscoveryFragment.this));
            postToUi(new Runnable() {
                @Override
                public void run() {
                    // The popup is created once and reused on later calls.
                    if (sharePanel == null) {
                        sharePanel = new SharePopup(getActivity(), 5);
                    }
                    // The guard stops a second show while open; rightIcon2 only supplies the
                    // window, and the popup sits at the bottom centre.
                    if (!sharePanel.isShowing())
                        sharePanel.showAtLocation(rightIcon2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    // The listener is replaced on every call.
                    sharePanel.setListener(new ShareMenuCallback(DiscoveryFragment.this));
                }
            });
        }

        @JavascriptInterface
        public void getPageShare(String shareInfo) {
            try {
                Gson gson = new Gson();
                Type type = new ShareEntityTypeToken(this).getType();
                // Share info arrives URL-encoded, is decoded as UTF-8, parsed by Gson into a
                // ShareEntity, and the top bar is then updated on the UI thread.
                String decodeShare = URLDecoder.decode(shareInfo, "utf-8");
                LogFileWriter.init();
                shareEntity = gson.fromJson(decodeShare, type);
                postToUi(new ShareVisibilityRunnable(this));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean handleBackPressed() {
        // Consumes the back press only while the WebView has history. Stale share data is dropped
        // and views are hidden before going back; returning false lets the host handle the press.
        if (webView.canGoBack()) {
            shareEntity = null;
            postToUi(new HideViewRunnable(this));
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // resultCode is not checked, so a cancelled login still answers the page, with an
            // empty object when the user is logged out.
            case 1001:
                UserEntity userEntitiy = UserManager.getInstance().getUser();
                HashMap<String, String> map = new HashMap<String, String>();
                UserManager.getInstance();
                if (!PreferenceStore.isLogout()) {
                    map.put("muid", userEntitiy.getMuid());
                    map.put("name", userEntitiy.getUserName());
                    map.put("company", userEntitiy.getCurrentCompanyEntity().getCompany());
                    map.put("position", userEntitiy.getCurrentCompanyEntity().getPosition());
                    map.put("gender", userEntitiy.getGender() + "");
                    map.put("avatarUrl", userEntitiy.getAvatar());
                    map.put("userType", userEntitiy.getUserType() + "");
                    map.put("authStatus", userEntitiy.getAuthStatus() + "");
                    map.put("isAnonymous", userEntitiy.getIsAnonymous() + "");
                    // Cookies go in here as a JSON string inside the user map, unlike
                    // getCookiesInfo, which sends them under their own key.
                    if (ApiClient.getInstance().getCookies() != null) {
                        JSONObject obj = new JSONObject(ApiClient.getInstance().getCookies());
                        String cookie = obj.toString();
                        map.put("cookies", cookie);
                    }
                }
                String userInfo = mapToJson(map);
                // Unlike the bridge methods, this reply is not URL-encoded and runs on the calling
                // thread instead of being posted to the WebView.
                new JsCallRunnable(bridge, callbackName, userInfo).run();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_discovery, container, false);
        leftContainer = (RelativeLayout) rootView.findViewById(R.id.top_bar_left_rl);
        rightContainer = (RelativeLayout) rootView.findViewById(R.id.top_bar_right_rl);
        leftText = (TextView) rootView.findViewById(R.id.top_bar_left_tv);
        rightText = (TextView) rootView.findViewById(R.id.top_bar_right_tv);
        titleText = (TextView) rootView.findViewById(R.id.top_bar_title_tv);
        leftIcon = (ImageView) rootView.findViewById(R.id.top_bar_left_iv);
        rightIcon = (ImageView) rootView.findViewById(R.id.top_bar_right_iv);
        rightIcon2 = (ImageView) rootView.findViewById(R.id.top_bar_right_iv2);
        rightFirstContainer = rootView.findViewById(R.id.top_bar_right_rl_1);
        rightSecondContainer = rootView.findViewById(R.id.top_bar_right_rl_2);
        titleText.setText("探索");
        rightIcon.setBackgroundResource(R.drawable.nav_bar_more_icon);
        // The right container starts hidden; tapping it runs RefreshClickListener.
        rightContainer.setVisibility(View.GONE);
        rightContainer.setOnClickListener(new RefreshClickListener(this));
        discoveryUrl = TagManager.getInstance().getAppConfig().getDiscovery_tab_url();
        // Normalizes a null or empty config value to "", so an unconfigured URL leaves the WebView
        // blank instead of loading anything.
        if (StringUtil.isEmpty(discoveryUrl)) {
            discoveryUrl = "";
        }
        webView = (WebView) rootView.findViewById(R.id.content_wb);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.pull_to_refresh_fl);
        webView.getSettings().setUserAgentString(AppConfig.getInstance().getUserAgent());
        if (!StringUtil.isEmpty(discoveryUrl)) {
            webView.loadUrl(discoveryUrl);
        }
        bridge = new JavascriptBridgeInterface(getActivity());
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page script reaches the bridge methods through this global name.
        webView.addJavascriptInterface(bridge, "ZhuanTouAppBridge");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new DiscoveryWebViewClient(this));
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.pull_to_refresh_fl);
        // Keys the pull-to-refresh "last updated" time to this fragment; RefreshListener handles
        // the pull.
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new RefreshListener(this));
        return rootView;
    }

}
