/*
 * Hosts a web page in a WebView, loads the address passed as the "URL" extra, and exposes
 * AppBridge to the page's scripts as ZhuanTouAppBridge. The page calls bridge methods off the UI
 * thread, so each method hands its view work to the UI thread before touching the WebView or the
 * top bar. Results go back to the page by loading a "javascript:" URL that calls the callback name
 * the page supplied. For login, presentLoginView stores that name and starts LoginActivity with
 * request 1001, and onActivityResult later answers it. For sharing, getPageShare stores
 * shareEntity and shows or hides the top-bar share button, presentSharePanel opens the popup, and
 * back navigation clears the stored entity.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.h.MessageListener;
import com.evlevia.android.zhuantou.config.AppConfig;
import com.evlevia.android.zhuantou.model.entity.ShareEntity;
import com.evlevia.android.zhuantou.model.entity.UserEntity;
import com.evlevia.android.zhuantou.net.ApiClient;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.ui.widget.SharePopup;
import com.evlevia.android.zhuantou.util.StringUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class DiscoveryJumpWebActivity extends BaseWebViewActivity
        implements View.OnClickListener, MessageListener {

    private static String TAG = DiscoveryJumpWebActivity.class.getSimpleName();
    /**
     * Callback name from the page's latest presentLoginView call, read when request 1001 returns;
     * a second login request overwrites the first.
     */
    private String jsCallbackName;
    protected TextView leftText;
    protected TextView rightText;
    protected TextView titleText;
    protected ImageView leftIcon;
    protected ImageView rightIcon;
    protected ImageView rightIcon2;
    protected RelativeLayout leftLayout;
    protected RelativeLayout rightLayout;
    private Intent intent;
    protected View rightLayout1;
    protected View rightLayout2;
    /**
     * Share data for the current page, written from the bridge thread, cleared on back navigation;
     * a titled value keeps the right top-bar button visible.
     */
    ShareEntity shareEntity;
    SharePopup sharePopup;

    // UI元素
    PtrClassicFrameLayout refreshLayout;
    WebView webView;

    private Context context;
    private AppBridge appBridge;

    // 清除分享信息
    static ShareEntity clearShareEntity(DiscoveryJumpWebActivity activity) {
        // Always returns null, so callers get no entity back after clearing.
        activity.shareEntity = null;
        return null;
    }

    // 在底部显示分享弹窗
    static void showSharePopup(DiscoveryJumpWebActivity activity) {
        // The popup is built once on first use and reused on later calls.
        if (activity.sharePopup == null) {
            activity.sharePopup = new SharePopup(activity, 5);
        }
        if (!activity.sharePopup.isShowing()) {
            activity.sharePopup.showAtLocation(activity.rightIcon2, 81, 0, 0);
        }
        // The listener is set again on every call, replacing the previous one, and only after the
        // popup is shown.
        activity.sharePopup.setListener(new DiscoveryJumpShareListener(activity));
    }

    /**
     * 处理消息
     * @param msg
     */
    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
    }

    /**
     * 初始化界面
     */
    @Override
    public final void initTopBar() {
        leftLayout = (RelativeLayout)findViewById(R.id.top_bar_left_rl);
        rightLayout = (RelativeLayout)findViewById(R.id.top_bar_right_rl);
        leftText = (TextView) findViewById(R.id.top_bar_left_tv);
        rightText = (TextView) findViewById(R.id.top_bar_right_tv);
        titleText = (TextView) findViewById(R.id.top_bar_title_tv);
        leftIcon = (ImageView) findViewById(R.id.top_bar_left_iv);
        rightIcon = (ImageView) findViewById(R.id.top_bar_right_iv);
        rightIcon2 = (ImageView) findViewById(R.id.top_bar_right_iv2);
        rightLayout1 = findViewById(R.id.top_bar_right_rl_1);
        rightLayout2 = findViewById(R.id.top_bar_right_rl_2);

        leftIcon.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
        leftText.setText(R.string.register_back);
        leftLayout.setOnClickListener(this);

        // The title is fixed and not taken from the launching intent.
        titleText.setText("探索");

        rightIcon.setBackgroundResource(R.drawable.nav_bar_more_icon);
        // The share button starts hidden; getPageShare shows it once the page reports share info
        // with a title.
        rightLayout.setVisibility(View.GONE);
        rightLayout.setOnClickListener(new DiscoveryJumpClickListener(this));
    }

    /**
     * 活动回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {

            // Runs whatever the resultCode is, so a cancelled login still answers the page, with
            // "{}" when the user is still logged out.
            case 1001: {
                // The user is fetched before the logout check but only dereferenced when logged
                // in.
                UserEntity userEntity = UserManager.getInstance().getUser();
                HashMap<String, Object> userInfo = new HashMap<String, Object>();
                UserManager.getInstance();
                if (!PreferenceStore.isLogout()) {
                    userInfo.put("muid", userEntity.getMuid());
                    userInfo.put("name", userEntity.getUserName());
                    userInfo.put("company", userEntity.getCurrentCompanyEntity().getCompany());
                    userInfo.put("position", userEntity.getCurrentCompanyEntity().getPosition());
                    userInfo.put("gender", "" + userEntity.getGender());
                    userInfo.put("avatarUrl", userEntity.getAvatar());
                    userInfo.put("userType", "" + userEntity.getUserType());
                    userInfo.put("authStatus", "" + userEntity.getAuthStatus());
                    userInfo.put("isAnonymous", "" + userEntity.getIsAnonymous());
                    // Cookies are sent only on this login path; they are stored as a JSON string
                    // nested inside the outer JSON.
                    if (ApiClient.getInstance().getCookies() != null) {
                        JSONObject cookieJson = new JSONObject(ApiClient.getInstance().getCookies());
                        userInfo.put("cookies", cookieJson.toString());
                    }
                }
                Gson gson = new Gson();
                // Serialised with the map type that DiscoveryJumpMapToken supplies.
                String userInfoJson = gson.toJson(userInfo, new DiscoveryJumpMapToken(this).getType());
                // Escaped as the argument of a single-quoted script string, backslashes first.
                webView.loadUrl("javascript:" + jsCallbackName + "('" + userInfoJson.replace("\\", "\\\\")
                        .replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n") + "')");
                break;
            }

            default:
                break;

        }
    }

    /**
     * 系统按钮点击
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_left_rl: {
                // The back arrow walks the page history first and closes the activity only when no
                // history is left.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                else {
                    finish();
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * 界面生命周期回调
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_jump);

        initTopBar();
        intent = getIntent();
        String url = intent.getStringExtra("URL");
        intent.getStringExtra("TITLE");
        this.context = this;

        // 初始化UI元素
        webView = (WebView) findViewById(R.id.content_wb);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_to_refresh_fl);

        // The user agent is set before the first loadUrl, so the first request carries it.
        webView.getSettings().setUserAgentString(AppConfig.getInstance().getUserAgent());

        // With no URL extra nothing is loaded, but the bridge and handlers are still set up.
        if (!StringUtil.isEmpty(url)) {
            webView.loadUrl(url);
        }

        appBridge = new AppBridge(this);

        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts see this object as window.ZhuanTouAppBridge; only methods marked
        // @JavascriptInterface can be called.
        webView.addJavascriptInterface(appBridge, "ZhuanTouAppBridge");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new DiscoveryJumpWebClient(this));

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_to_refresh_fl);

        // Pull-to-refresh keys its last-update time to this activity, and
        // DiscoveryJumpRefreshHandler handles the pull.
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new DiscoveryJumpRefreshHandler(this));

        showLoading(this);
    }

    /**
     * 系统返回键监听
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only while the WebView has history; otherwise the base activity
        // handles the key.
        if ((webView.canGoBack()) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                // Share info belongs to the page being left, so it is cleared and the button is
                // hidden before going back.
                shareEntity = null;
                runOnUiThread(new DiscoveryJumpHideRunnable(this));
                webView.goBack();
                return true;
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** What the page calls as ZhuanTouAppBridge, as the discovery tab's page does. */
    private final class AppBridge {
        /**
         * Context used to build intents for the activities the page opens.
         */
        private Context context;

        public AppBridge(Context activity) {
            this.context = activity;
        }

        /** Hands the page the logged-in user (nothing when logged out), URL-encoded JSON. */
        @JavascriptInterface
        public void getLoginedUserInfo(String cookie, final String callback) throws Exception {
            // The cookie argument is not read; the user comes from UserManager.
            UserEntity user = UserManager.getInstance().getUser();
            HashMap<String, Object> userInfo = new HashMap<String, Object>();
            if (!PreferenceStore.isLogout()) {
                userInfo.put("muid", user.getMuid());
                userInfo.put("name", user.getUserName());
                userInfo.put("company", user.getCurrentCompanyEntity().getCompany());
                userInfo.put("position", user.getCurrentCompanyEntity().getPosition());
                userInfo.put("gender", "" + user.getGender());
                userInfo.put("avatarUrl", user.getAvatar());
                userInfo.put("userType", "" + user.getUserType());
                userInfo.put("authStatus", "" + user.getAuthStatus());
                userInfo.put("isAnonymous", "" + user.getIsAnonymous());
            }
            // URL-encoding leaves no quotes or backslashes, so the text can sit inside single
            // quotes as is, e.g. {"name":"A B"} becomes %7B%22name%22%3A%22A+B%22%7D; the page has
            // to decode it.
            final String json = URLEncoder.encode(new Gson().toJson(userInfo), "utf-8");
            // Bridge calls run on a WebView background thread, so the callback is posted to the
            // thread that owns the WebView.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:" + callback + "('" + json + "')");
                }
            });
        }

        /**
         * Opens the profile screen for the muid in the page's URL-encoded JSON; the callback is
         * not called.
         */
        @JavascriptInterface
        public void profile(String userInfo, String callback) throws Exception {
            // optString gives an empty string when muid is missing, so no profile screen is
            // started in that case.
            String muid = new JSONObject(URLDecoder.decode(userInfo, "utf-8")).optString("muid");
            if (!StringUtil.isEmpty(muid)) {
                Intent intent = new Intent(context, ProfileEnterpriserDetailActivity.class);
                intent.putExtra("tomuid", muid);
                startActivity(intent);
            }
        }

        /** The login screen; its return hands the page the user (onActivityResult, 1001). */
        @JavascriptInterface
        public void presentLoginView(String userInfo, String callback) {
            // The name is kept in the activity field because the answer comes later, in
            // onActivityResult, not from this call.
            jsCallbackName = callback;
            startActivityForResult(new Intent(context, LoginActivity.class), 1001);
        }

        @JavascriptInterface
        public void presentSharePanel(String shareInfo, String callback) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showSharePopup(DiscoveryJumpWebActivity.this);
                }
            });
        }

        /** The page's share info (pageShareInfo()); a titled one shows the share button. */
        @JavascriptInterface
        public void getPageShare(String shareInfo) throws Exception {
            // Decoded from URL encoding and then parsed; a null payload gives a null entity, which
            // hides the button.
            shareEntity = new Gson().fromJson(URLDecoder.decode(shareInfo, "utf-8"), ShareEntity.class);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A non-empty title is the only condition for showing the share button.
                    boolean titled = shareEntity != null && !StringUtil.isEmpty(shareEntity.getTitle());
                    rightLayout.setVisibility(titled ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

}
