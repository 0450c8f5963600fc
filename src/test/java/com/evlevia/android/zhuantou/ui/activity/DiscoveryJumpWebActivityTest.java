/*
 * Follows a link from the discovery tab's web view into DiscoveryJumpWebActivity and drives the
 * ZhuanTouAppBridge that screen gives its page, using the js, encoded and scriptArgument helpers
 * of DiscoveryFragmentTest. Each bridge call is checked by its effect: a javascript: URL loaded
 * back into the page, an Intent the app started, or a view or popup on the screen. The login step
 * depends on order: presentLoginView starts LoginActivity, the harness logs in, and the screen
 * calls the page's loggedIn callback with the user only once the RESULT_OK is delivered.
 */
package com.evlevia.android.zhuantou.ui.activity;

import static com.evlevia.android.zhuantou.ui.fragment.DiscoveryFragmentTest.encoded;
import static com.evlevia.android.zhuantou.ui.fragment.DiscoveryFragmentTest.js;
import static com.evlevia.android.zhuantou.ui.fragment.DiscoveryFragmentTest.scriptArgument;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.evlevia.android.zhuantou.AppHarness;
import com.evlevia.android.zhuantou.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** A link on the discovery tab opens its own page screen, which hands the page the same bridge. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJumpWebActivityTest {

    private int port;

    @Before
    public void start() throws Exception {
        port = AppHarness.start();
    }

    @After
    public void stop() {
        AppHarness.stop();
    }

    @Test
    public void aLinkOfTheTabOpensItsPageWithTheBridge() throws Exception {
        MainActivity main = (MainActivity) AppHarness.openMain();
        main.findViewById(R.id.main_tab_discovery_tv).performClick();
        AppHarness.advance(200);
        WebView tab = (WebView) main.findViewById(R.id.content_wb);
        String link = "http://127.0.0.1:" + port + "/h5/discovery?from=link";
        // True means the tab does not load the link itself; it starts the jump screen instead,
        // which is opened next.
        assertTrue(shadowOf(tab).getWebViewClient().shouldOverrideUrlLoading(tab, link));
        DiscoveryJumpWebActivity screen = (DiscoveryJumpWebActivity) AppHarness.open(AppHarness.nextStarted());
        ShadowWebView web = shadowOf(screen.webView);
        assertEquals(link, web.getLastLoadedUrl());

        Object bridge = web.getJavascriptInterface("ZhuanTouAppBridge");
        js(bridge, "getLoginedUserInfo", "", "showUser");
        // Before login the user info is an empty JSON object, URL-encoded as %7B%7D.
        assertEquals("javascript:showUser('%7B%7D')", web.getLastLoadedUrl());
        js(bridge, "profile", encoded("{\"muid\":\"10106\"}"), "");
        // The profile call starts a screen whose tomuid extra is the muid passed, 10106.
        assertEquals("10106", AppHarness.nextStarted().getStringExtra("tomuid"));

        js(bridge, "getPageShare", encoded("{\"url\":\"" + link + "\",\"title\":\"探索专家\",\"desc\":\"约见\"}"));
        assertEquals(View.VISIBLE, screen.rightLayout.getVisibility());
        js(bridge, "presentSharePanel", "", "");
        assertTrue(screen.sharePopup.isShowing());

        js(bridge, "presentLoginView", "", "loggedIn");
        Intent login = AppHarness.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        AppHarness.logIn("13800000002", "secret2");
        // receiveResult delivers the login screen's OK result to the jump screen.
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, null);
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:loggedIn('{"));
        assertTrue(web.getLastLoadedUrl().contains("\"name\":\"李华\""));
        JSONObject user = new JSONObject(scriptArgument(web.getLastLoadedUrl()));
        // The callback's JSON holds a cookies string that is itself JSON, with muid 10002 for the
        // phone that logged in.
        assertEquals("10002", new JSONObject(user.getString("cookies")).getString("muid"));
    }
}
