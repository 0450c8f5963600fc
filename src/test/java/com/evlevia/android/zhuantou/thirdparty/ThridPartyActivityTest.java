package com.evlevia.android.zhuantou.thirdparty;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.evlevia.android.zhuantou.AppHarness;
import com.evlevia.android.zhuantou.ui.activity.CommonWebViewActivity;
import com.evlevia.android.zhuantou.ui.activity.OrderConversationActivity;
import com.evlevia.android.zhuantou.ui.activity.OrderStatusActivity;
import com.evlevia.android.zhuantou.ui.activity.ProfileEnterpriserDetailActivity;
import com.evlevia.android.zhuantou.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/** zhuantou:// links: the screen each names, once the user is logged in (an order's by its status). */
@RunWith(RobolectricTestRunner.class)
public class ThridPartyActivityTest {

    private int port;

    @Before
    public void start() throws Exception {
        // Kept for building the h5 page's address.
        port = AppHarness.start();
    }

    @After
    public void stop() {
        AppHarness.stop();
    }

    /** Follows the link as Android does (the app's VIEW filter for the scheme); returns the screen it starts. */
    private static Intent follow(String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The package manager picks the screen from the manifest's filters; the class name is
        // written into the Intent so that open can load it.
        view.setClassName(app, app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        assertEquals(ThridPartyActivity.class.getName(), view.getComponent().getClassName());
        AppHarness.open(view);
        // The Intent that ThridPartyActivity started, taken from the started-activity queue.
        return AppHarness.nextStarted();
    }

    @Test
    public void aLinkOpensTheProfileOrderOrPageItNamesAfterLogin() throws Exception {
        // Not logged in yet, so the same link goes to the splash.
        assertEquals(SplashActivity.class.getName(), follow("zhuantou://profile/10105").getComponent().getClassName());

        AppHarness.logIn("13800000001", "secret1");
        Intent profile = follow("zhuantou://profile/10105");
        assertEquals(ProfileEnterpriserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10105", profile.getStringExtra("tomuid"));

        // an order opens as its status says: the status screen while asked, the chat once paid
        Intent asked = follow("zhuantou://order/20002");
        assertEquals(OrderStatusActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals("20002", asked.getStringExtra("order_id"));
        Intent met = follow("zhuantou://order/20001");
        assertEquals(OrderConversationActivity.class.getName(), met.getComponent().getClassName());
        assertEquals("20001", met.getStringExtra("order_id"));
        assertEquals("张明", met.getStringExtra("user_name"));

        String page = "http://127.0.0.1:" + port + "/h5/discovery";
        // The page's address is URL-encoded into the url parameter.
        Intent h5 = follow("zhuantou://h5?url=" + URLEncoder.encode(page, "utf-8"));
        assertEquals(CommonWebViewActivity.class.getName(), h5.getComponent().getClassName());
        // The extra holds the whole link with the address decoded, not just the page.
        assertEquals("zhuantou://h5?url=" + page, h5.getStringExtra("URL"));
    }
}
