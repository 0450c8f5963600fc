/*
 * Runs the app's start from the splash screen to the main screen under Robolectric, then checks
 * tab switching, back handling and how the main screen reacts to update events posted on EventBus.
 * Time moves only through advance, which idles the main looper in 100 ms slices and sleeps briefly
 * so work from other threads can post back. openMain polls for the intent the splash screen starts
 * and builds MainActivity from it. shownTab reads the single visible fragment from the support
 * fragment manager.
 */
package com.evlevia.android.zhuantou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.google.gson.Gson;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.event.UpdateHolder;
import com.evlevia.android.zhuantou.model.entity.UpdateEntity;
import com.evlevia.android.zhuantou.ui.fragment.DiscoveryFragment;
import com.evlevia.android.zhuantou.ui.fragment.ExpertFragment;
import com.evlevia.android.zhuantou.ui.fragment.ProfileFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

import java.time.Duration;

/** The start's screens: splash to the main screen, its three tabs, and back on it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The test application, read again before every test so shadow settings apply to the current
     * run.
     */
    private Application app;

    @Before
    public void hostBehavesAsAndroid() {
        app = RuntimeEnvironment.getApplication();
        // As on Android, an unbind tells the client no onServiceDisconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    /**
     * Each step moves the looper clock 100 ms and then sleeps 5 ms of real time, so callbacks
     * queued from background threads reach the looper on a later step; advance(2) moves the clock
     * 200 ms.
     */
    private static void advance(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    private static Class<?> shownTab(MainActivity main) {
        // Stays null if no fragment is visible; the assertion in the loop fails the test as soon
        // as a second visible fragment is found.
        Class<?> shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                assertEquals("one tab shown at a time", null, shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    private MainActivity openMain() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        // Waits up to 150 steps, or 15 s of looper time, for the splash screen to start its
        // successor; if none starts, next stays null and the class-name check below throws.
        for (int i = 0; i < 150 && next == null; i++) {
            advance(1);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash screen's own intent so any extras it set reach the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // A few more steps let the first tab's fragment attach before callers inspect it.
        advance(5);
        return main;
    }

    @Test
    public void splashOpensMainWhoseTabsShowEachFragment() throws Exception {
        MainActivity main = openMain();
        assertEquals(ExpertFragment.class, shownTab(main));
        main.findViewById(R.id.main_tab_discovery_tv).performClick();
        advance(2);
        assertEquals(DiscoveryFragment.class, shownTab(main));
        main.findViewById(R.id.main_tab_profile_tv).performClick();
        advance(2);
        assertEquals(ProfileFragment.class, shownTab(main));
        main.findViewById(R.id.main_tab_expert_tv).performClick();
        advance(2);
        assertEquals(ExpertFragment.class, shownTab(main));
    }

    @Test
    public void backGoesToTheShownTabFirst() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.main_tab_discovery_tv).performClick();
        advance(2);
        WebView web = (WebView) main.findViewById(R.id.content_wb);
        // Forcing canGoBack on the shadow makes the page appear to have history without loading
        // real pages.
        shadowOf(web).setCanGoBack(true);
        main.onBackPressed();
        // With history, back is used once for the page's goBack and the activity keeps running.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(main.isFinishing());

        shadowOf(web).setCanGoBack(false);
        main.onBackPressed();
        // Without page history, back falls through to finishing the main screen.
        assertTrue(main.isFinishing());
    }

    /**
     * Builds the entity from JSON so it passes through the same Gson field mapping as a server
     * reply; the tests below post type 1 as the optional update and type 2 as the required one.
     */
    private static void postUpdate(int type) {
        UpdateHolder holder = new UpdateHolder(UpdateHolder.UpdateType.TYPE_UPDATE);
        holder.setEntity(new Gson().fromJson("{\"type\":" + type + ",\"desc\":\"2.0\",\"download_url\":\"http://127.0.0.1/a.apk\"}",
                UpdateEntity.class));
        EventBus.getDefault().post(holder);
    }

    @Test
    public void optionalUpdateIsOfferedOnceADayAndARequiredOneAlways() throws Exception {
        // Built directly without the splash screen, since this test only needs the screen to react
        // to posted events.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        postUpdate(1);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // Cancelling the optional offer closes its dialog.
        offer.findViewById(R.id.btn_cancel).performClick();
        assertFalse(offer.isShowing());

        postUpdate(1);
        // A second optional update leaves the latest dialog unchanged, so no new offer was shown
        // after the cancel.
        assertEquals(offer, ShadowDialog.getLatestDialog());

        postUpdate(2);
        // A required update still shows a new dialog even though the optional offer was just
        // refused.
        assertTrue(ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().isShowing());
        main.finish();
    }
}
