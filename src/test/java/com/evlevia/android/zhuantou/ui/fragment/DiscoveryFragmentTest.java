/*
 * Checks the discovery tab: the tag config must first be downloaded, then read again as a new
 * process would, after which the tab loads the H5 page at the harness port. The page's bridge
 * object then answers the page's calls. Tests call bridge methods through js, which runs a
 * @JavascriptInterface method by name on a separate thread and then lets the UI thread catch up.
 * They then read the web view's last loaded javascript: URL, decoded with scriptArgument, or the
 * Intents the bridge started. nextProcess drops TagManager's singleton so its config is read
 * again; stop calls it too, so no test inherits another's instance.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.evlevia.android.zhuantou.AppHarness;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.config.AppConfig;
import com.evlevia.android.zhuantou.repository.TagManager;
import com.evlevia.android.zhuantou.ui.activity.LoginActivity;
import com.evlevia.android.zhuantou.ui.activity.MainActivity;
import com.evlevia.android.zhuantou.ui.activity.ProfileEnterpriserDetailActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The discovery tab: the page the downloaded config names, and the bridge it hands that page. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {

    /**
     * The port AppHarness.start returns; the tab's page URL is expected on this port.
     */
    private int port;

    @Before
    public void start() throws Exception {
        port = AppHarness.start();
    }

    @After
    public void stop() throws Exception {
        // Resets TagManager before the harness stops, so a later test builds a fresh instance.
        nextProcess();
        AppHarness.stop();
    }

    /** As a new process of the app: its tag config is read again, from what the last start kept. */
    private static void nextProcess() throws Exception {
        // Reflection nulls the private static instance so getInstance creates a new one;
        // setContext then hands it the application it needs.
        Field instance = TagManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        TagManager.getInstance().setContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Calls the bridge as the page's script does: a method the bridge offers to JavaScript, run on
     * the web view's own bridge thread; then what it handed the UI thread runs.
     */
    public static void js(Object bridge, String method, String... args) throws Exception {
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            // Only methods carrying @JavascriptInterface count, as only those are callable from
            // the page; a method with the same name but without the annotation is passed over.
            if (m.getName().equals(method) && m.isAnnotationPresent(JavascriptInterface.class)) {
                m.setAccessible(true);
                // The thread cannot throw to this caller, so its failure is kept in a one-element
                // array and rethrown as an AssertionError after join.
                Throwable[] thrown = new Throwable[1];
                Thread call = new Thread(() -> {
                    try {
                        m.invoke(bridge, (Object[]) args);
                    } catch (Throwable e) {
                        thrown[0] = e;
                    }
                }, "JavaBridge");
                call.start();
                // join waits for the call to end, so anything it posted is already queued before
                // advance runs the UI thread.
                call.join();
                if (thrown[0] != null) {
                    throw new AssertionError("the bridge's " + method + " failed", thrown[0]);
                }
                // Advancing 100 ms runs what the bridge method posted to the main looper before
                // the caller asserts.
                AppHarness.advance(100);
                return;
            }
        }
        throw new AssertionError("the page's bridge has no " + method);
    }

    /** The text that the one single-quoted string argument of a javascript: URL stands for. */
    public static String scriptArgument(String url) {
        // Takes the text between the first "('" and the last "')", so quotes inside stay;
        // javascript:f('a\'b') yields a'b.
        String literal = url.substring(url.indexOf("('") + 2, url.lastIndexOf("')"));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            if (c == '\\') {
                c = literal.charAt(++i);
                // \n and \r become newline and carriage return; any other escaped character, such
                // as a quote or a backslash, stands for itself.
                c = c == 'n' ? '\n' : c == 'r' ? '\r' : c;
            }
            text.append(c);
        }
        return text.toString();
    }

    public static String encoded(String json) throws Exception {
        // URL-encodes with UTF-8, the way the bridge methods receive their JSON, so spaces become
        // '+'.
        return URLEncoder.encode(json, "utf-8");
    }

    @Test
    public void theTabOpensTheConfiguredPageAndItsBridgeGivesUserProfileShareAndLogin() throws Exception {
        AppHarness.openMain();
        File config = new File(AppConfig.getTagDir(), "tag_config");
        // Waits until the downloaded config is written; the 1000-byte bound tells a full file from
        // an empty or partial one.
        assertTrue(AppHarness.waitFor(() -> config.length() > 1000));
        // Resets TagManager so the tab below reads the config from the file just kept.
        nextProcess();
        AppHarness.logIn("13800000001", "secret1");
        MainActivity main = (MainActivity) AppHarness.openMain();
        main.findViewById(R.id.main_tab_discovery_tv).performClick();
        AppHarness.advance(200);
        DiscoveryFragment tab = null;
        // Keeps the last DiscoveryFragment found; if there is none, tab stays null and the next
        // line fails.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            tab = fragment instanceof DiscoveryFragment ? (DiscoveryFragment) fragment : tab;
        }
        ShadowWebView web = shadowOf(tab.webView);
        String page = "http://127.0.0.1:" + port + "/h5/discovery";
        assertEquals(page, web.getLastLoadedUrl());
        // Fetches the same page straight from the harness server to check it calls the bridge's
        // profile method.
        try (InputStream in = new URL(page).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("ZhuanTouAppBridge.profile(") && html.contains("刘洋"));
        }

        Object bridge = web.getJavascriptInterface("ZhuanTouAppBridge");
        // The second argument names the callback; the bridge replies by loading
        // javascript:showUser('...') with URL-encoded JSON, hence the decode before checking.
        js(bridge, "getLoginedUserInfo", "", "showUser");
        assertTrue(URLDecoder.decode(web.getLastLoadedUrl(), "utf-8").startsWith("javascript:showUser('{"));
        assertTrue(URLDecoder.decode(web.getLastLoadedUrl(), "utf-8").contains("\"name\":\"张明\""));

        // Opens the profile screen for the muid given in the encoded JSON, passed on as tomuid.
        js(bridge, "profile", encoded("{\"muid\":\"10105\"}"), "");
        Intent profile = AppHarness.nextStarted();
        assertEquals(ProfileEnterpriserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10105", profile.getStringExtra("tomuid"));

        // Giving the page's share details makes the tab show its right-hand top-bar container.
        js(bridge, "getPageShare", encoded("{\"url\":\"" + page + "\",\"title\":\"探索专家\",\"desc\":\"约见\"}"));
        assertEquals(View.VISIBLE, tab.rightContainer.getVisibility());
        js(bridge, "presentSharePanel", "", "");
        assertTrue(tab.sharePanel.isShowing());
        tab.sharePanel.getContentView().findViewById(R.id.popup_general_four_line_v_1).performClick();
        // Choosing the first share option must close the panel.
        assertFalse("shared to a chat, the panel closes", tab.sharePanel.isShowing());

        js(bridge, "presentLoginView", "", "loggedIn");
        Intent login = AppHarness.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Returning RESULT_OK from the login screen makes the bridge call the loggedIn callback
        // with the user's JSON, checked here without URL-decoding.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:loggedIn('{"));
        assertTrue(web.getLastLoadedUrl().contains("\"muid\":\"10001\""));
        // scriptArgument undoes the escaping; cookies is itself a JSON string nested inside the
        // user object, so it is parsed a second time.
        JSONObject user = new JSONObject(scriptArgument(web.getLastLoadedUrl()));
        assertEquals("张明", user.getString("name"));
        assertEquals("10001", new JSONObject(user.getString("cookies")).getString("muid"));
    }
}
