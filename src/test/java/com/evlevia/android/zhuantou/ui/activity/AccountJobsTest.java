/*
 * Walks the account and settings screens as a user would, from AppHarness.openMain against
 * StandInServer. The helpers click views, take the next started Intent, check its target and open
 * it as the expected activity (click). They also read the latest toast through its custom text
 * view, and read the server's user and session tables and the codes it recorded per phone and op.
 * Register asks for codes with op "1", and the forgotten and changed passwords use op "2". Toasts
 * are shared Robolectric state, so awaitToast resets them after a match and logIn resets them
 * before submitting.
 */
package com.evlevia.android.zhuantou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evlevia.android.zhuantou.AppHarness;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.config.ApiUrls;
import com.evlevia.android.zhuantou.crypto.Md5Util;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.repository.ProfileManager;
import com.evlevia.android.zhuantou.ui.fragment.ProfileFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import standin.StandInServer;

/** The account and settings jobs, each through its screens from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Phone the register tests use; the forgotten-password checks also ask codes for it.
     */
    private static final String NEW_PHONE = "13900000009";
    /**
     * Phone of the account with muid 10001 and password secret1.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void start() throws Exception {
        AppHarness.start();
    }

    @After
    public void stop() {
        AppHarness.stop();
    }

    // ------------------------------------------------------------------ helpers

    /** The main screen's "me" tab, shown; returns its view. */
    private static View meTab(Activity main) throws Exception {
        // Advancing 200 ms lets the tab's fragment transaction run before the fragments are
        // searched.
        main.findViewById(R.id.main_tab_profile_tv).performClick();
        AppHarness.advance(200);
        // Returns the first ProfileFragment attached, and fails if the tab attached none.
        for (Fragment fragment : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfileFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no me tab");
    }

    /** Clicks the view, then opens the screen the app starts, which must be of the given type. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T click(View view, Class<T> type) throws Exception {
        view.performClick();
        Intent next = AppHarness.nextStarted();
        // Checks the started component first, so a wrong screen fails here with its class name
        // instead of at the cast.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return (T) AppHarness.open(next);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // App toasts use their own layout, so the text comes from show_text_tv; null when no toast
        // was shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.show_text_tv)).getText().toString();
    }

    /** Waits for the toast, then clears the shown toasts so that the next one counts. */
    private static void awaitToast(String text) throws Exception {
        // The wait's result is ignored; the assert then reports the actual toast text on a
        // timeout.
        AppHarness.waitFor(() -> text.equals(toast()));
        assertEquals(text, toast());
        // Reset so that a later awaitToast for the same text cannot match this old toast.
        ShadowToast.reset();
    }

    /** Waits for the code the stand-in sent for the phone and op, as the phone would show it. */
    private static String sentCode(String phone, String op) throws Exception {
        // sentCode is null until the server records a code, so it is polled, then read again for
        // the value.
        assertTrue(AppHarness.waitFor(() -> StandInServer.sentCode(phone, op) != null));
        return StandInServer.sentCode(phone, op);
    }

    private static Map<String, String> user(String phone) {
        // Returns the first user row with this phone, or null when there is none.
        for (Map<String, String> row : StandInServer.table("user")) {
            if (phone.equals(row.get("phone"))) {
                return row;
            }
        }
        return null;
    }

    private static boolean hasSession(String muid) {
        return StandInServer.table("session").stream().anyMatch(s -> muid.equals(s.get("muid")));
    }

    /** The password form of a login screen the app started: submits and says whether it logged in. */
    private static boolean logIn(LoginActivity login, String phone, String password) throws Exception {
        // Clears earlier toasts, so an error toast from a previous try cannot end the wait at
        // once.
        ShadowToast.reset();
        type(login, R.id.login_phone_et, phone);
        type(login, R.id.login_pwd_et, password);
        login.findViewById(R.id.login_submit_tv).performClick();
        // The wait ends when the screen finishes, which is a success, or when the
        // wrong-credentials toast with code 1003 shows; the result is whether it finished.
        AppHarness.waitFor(() -> login.isFinishing() || "手机号或密码错误(1003)".equals(toast()));
        return login.isFinishing();
    }

    private static SettingActivity settings(Activity main) throws Exception {
        return click(meTab(main).findViewById(R.id.setting_rl), SettingActivity.class);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void registerTabSendsACodeChecksItAndGoesOnToTheRegistrationSteps() throws Exception {
        Activity main = AppHarness.openMain();
        LoginActivity login = click(meTab(main).findViewById(R.id.login_tv), LoginActivity.class);
        login.findViewById(R.id.register_tv).performClick();
        type(login, R.id.register_phone_et, NEW_PHONE);
        login.findViewById(R.id.get_verify_code_tv).performClick();
        // Op "1" is the code the register tab asks for.
        String code = sentCode(NEW_PHONE, "1");
        awaitToast(code); // in debug mode the register tab shows the code

        type(login, R.id.register_verify_codd_et, code);
        type(login, R.id.register_pwd_et, "newpass1");
        click(login.findViewById(R.id.register_submit_tv), RegisterRoleChoseActivity.class);
        // After a successful submit the server no longer returns the code, so it cannot be used
        // twice.
        assertNull("the code is used up", StandInServer.sentCode(NEW_PHONE, "1"));
    }

    @Test
    public void forgottenPasswordIsSetAnewAndOnlyTheNewOneLogsIn() throws Exception {
        Activity main = AppHarness.openMain();
        LoginActivity login = click(meTab(main).findViewById(R.id.login_tv), LoginActivity.class);
        type(login, R.id.login_phone_et, PHONE);
        // No phone is typed on the forget screen; the code below is still asked for PHONE, so that
        // screen takes the phone typed on the login screen.
        SettingForgetPwdActivity forget = click(login.findViewById(R.id.forget_password_tv), SettingForgetPwdActivity.class);
        forget.findViewById(R.id.get_verify_code_tv).performClick();
        type(forget, R.id.forget_pwd_verify_codd_et, sentCode(PHONE, "2"));
        SetPwdActivity set = click(forget.findViewById(R.id.verify_phone_tv), SetPwdActivity.class);
        type(set, R.id.new_pwd_et, "forgot22");
        type(set, R.id.new_pwd_again_et, "forgot22");
        // Setting the password finishes the set screen and starts a new login screen.
        LoginActivity again = click(set.findViewById(R.id.set_pwd_tv), LoginActivity.class);
        assertTrue(set.isFinishing());

        // The old password is refused after the reset.
        assertFalse(logIn(again, PHONE, "secret1"));
        Thread.sleep(510); // the button takes one click in 500 ms
        assertTrue(logIn(again, PHONE, "forgot22"));
    }

    @Test
    public void changedPasswordEndsTheSessionAndAsksForANewLogin() throws Exception {
        Activity main = AppHarness.openMain();
        AppHarness.logIn(PHONE, "secret1");
        // A session for muid 10001 exists before the change, so its removal below comes from the
        // change.
        assertTrue(hasSession("10001"));
        SettingModifyPwdActivity modify = click(settings(main).findViewById(R.id.pwd_rl), SettingModifyPwdActivity.class);
        modify.findViewById(R.id.get_verify_code_tv).performClick();
        type(modify, R.id.forget_pwd_verify_codd_et, sentCode(PHONE, "2"));
        // Submitting with the new password empty must stop at the screen's own check: a toast and
        // no loading dialog.
        modify.findViewById(R.id.submit_tv).performClick();
        assertEquals("请输入密码", toast());
        assertTrue("nothing is loading", ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // On this screen, forget_pwd_phone_et takes the new password.
        type(modify, R.id.forget_pwd_phone_et, "changed3");
        modify.findViewById(R.id.submit_tv).performClick();

        assertTrue(AppHarness.waitFor(PreferenceStore::isLogout));
        // The server stores md5(md5(password) + phone); here that is md5 of md5("changed3")
        // followed by 13800000001.
        assertEquals(Md5Util.md5(Md5Util.md5("changed3") + PHONE), user(PHONE).get("password"));
        assertFalse("the server ended the user's sessions", hasSession("10001"));
        // The OK button of the dialog shown after the change leads to a login screen, where the
        // new password works.
        LoginActivity login = click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok), LoginActivity.class);
        assertTrue(logIn(login, PHONE, "changed3"));
    }

    @Test
    public void meTabComesBackAfterTheHomeTabWithTheUsersData() throws Exception {
        Activity main = AppHarness.openMain();
        AppHarness.logIn(PHONE, "secret1");
        // Opening me, then the expert tab, then me again checks that the fragment comes back shown
        // and filled with the user row's name.
        meTab(main);
        main.findViewById(R.id.main_tab_expert_tv).performClick();
        AppHarness.advance(200);
        View me = meTab(main);
        assertTrue(me.isShown());
        assertEquals(user(PHONE).get("name"), ((TextView) me.findViewById(R.id.user_name_tv)).getText().toString());
    }

    @Test
    public void meTabOpensForALoggedInUserWhoseProfileHasNotLoaded() throws Exception {
        Activity main = AppHarness.openMain();
        AppHarness.logIn(PHONE, "secret1");
        // With the server stopped and ProfileManager's profile field cleared by reflection, the
        // user is logged in but has no profile; the logged-in header must still show.
        StandInServer.stop(); // the profile can't load again
        Field profile = ProfileManager.class.getDeclaredField("profile");
        profile.setAccessible(true);
        profile.set(ProfileManager.getInstance(), null); // a new process holds none
        View me = meTab(main);
        assertEquals(View.VISIBLE, me.findViewById(R.id.profile_head_il).getVisibility());
    }

    @Test
    public void logoutShowsTheLoggedOutMeTabAndTheServerDropsTheSession() throws Exception {
        Activity main = AppHarness.openMain();
        AppHarness.logIn(PHONE, "secret1");
        // The newest session row is the one this login made; its token must be gone at the end.
        String token = StandInServer.table("session").get(StandInServer.table("session").size() - 1).get("access_token");
        SettingActivity settings = settings(main);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.logout_tv).getVisibility());
        settings.findViewById(R.id.logout_tv).performClick();
        // Confirms logout in the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        assertTrue(AppHarness.waitFor(settings::isFinishing));
        assertTrue(PreferenceStore.isLogout());
        View me = meTab(main);
        assertEquals(View.VISIBLE, me.findViewById(R.id.profile_head_logout_il).getVisibility());
        // The logged-out header replaces the logged-in one.
        assertEquals(View.GONE, me.findViewById(R.id.profile_head_il).getVisibility());
        assertTrue(StandInServer.table("session").stream().noneMatch(s -> token.equals(s.get("access_token"))));
    }

    @Test
    public void settingsPagesOpenTheWebPagesApiUrlsNames() throws Exception {
        Activity main = AppHarness.openMain();
        SettingAboutActivity about = click(settings(main).findViewById(R.id.about_rl), SettingAboutActivity.class);
        // Each webPage call opens one CommonWebViewActivity from the row and returns the URL it
        // loaded.
        assertEquals(ApiUrls.serviceUrl, webPage(about.findViewById(R.id.pwd_rl)));
        assertEquals(ApiUrls.privacyUrl, webPage(about.findViewById(R.id.guider_rl)));

        SettingContactSecretryActivity secretary = click(meTab(main).findViewById(R.id.secretary_rl),
                SettingContactSecretryActivity.class);
        assertEquals(ApiUrls.helpUrl, webPage(secretary.findViewById(R.id.how_to_use_rl)));
        SettingContactusActivity contact = click(secretary.findViewById(R.id.contact_secret_rl), SettingContactusActivity.class);
        // The contact screen's row leads back to a secretary screen.
        click(contact.findViewById(R.id.contact_secret_r), SettingContactSecretryActivity.class);
    }

    /** Clicks a row that opens a web page; returns the URL the page's web view was asked for. */
    private static String webPage(View row) throws Exception {
        CommonWebViewActivity web = click(row, CommonWebViewActivity.class);
        // The URL the screen passed to its web view.
        return shadowOf((WebView) web.findViewById(R.id.content_wb)).getLastLoadedUrl();
    }

    @Test
    public void guidePagesSwipeWithTheDepthTransformAndTheLastPictureCloses() throws Exception {
        Activity main = AppHarness.openMain();
        SettingNewGuiderActivity guide = click(settings(main).findViewById(R.id.guider_rl), SettingNewGuiderActivity.class);
        ViewPager pager = guide.viewPager;
        // Drags the pager left by 60% of its width.
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        // Twenty steps of 50 ms, one second in all, each stepping the scroller by computeScroll as
        // drawing would.
        for (int i = 0; i < 20; i++) {
            // the pager settles as it is drawn, frame by frame
            AppHarness.advance(50);
            pager.computeScroll();
        }
        assertEquals(1, pager.getCurrentItem());
        // Once settled, page 1 is full size and opaque, while page 0, now off to the left, keeps a
        // 0.85 scale and 0.5 alpha.
        assertEquals(1f, page(pager, 1).getScaleX(), 0.001f);
        assertEquals(1f, page(pager, 1).getAlpha(), 0.001f);
        assertEquals(0.85f, page(pager, 0).getScaleX(), 0.001f);
        assertEquals(0.5f, page(pager, 0).getAlpha(), 0.001f);

        // Jumps to page 3 without animation; clicking its picture closes the guide.
        pager.setCurrentItem(3, false);
        page(pager, 3).findViewById(R.id.tv_pic).performClick();
        assertTrue(guide.isFinishing());
    }

    /** The guide's page at the index: the pager's child at that page's place. */
    private static View page(ViewPager pager, int index) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages sit at index × (width + page margin); for example a 480 px pager with no
            // margin puts page 1's left at 480.
            if (pager.getChildAt(i).getLeft() == index * (pager.getWidth() + pager.getPageMargin())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + index);
    }

    @Test
    public void hiddenSwitchTurnsDebugModeOffAndOnAsItsTapsSay() throws Exception {
        Activity main = AppHarness.openMain();
        AppHarness.logIn(PHONE, "secret1");
        View me = meTab(main);
        // The switch shows on the logged-in header; tapping it turns debug mode off and logs the
        // user out.
        View loggedInSwitch = me.findViewById(R.id.close_debug_tv);
        assertEquals(View.VISIBLE, loggedInSwitch.getVisibility());
        loggedInSwitch.performClick();
        AppHarness.advance(200);
        assertFalse(PreferenceStore.isDebug());
        assertTrue("switching to production logs out", PreferenceStore.isLogout());
        assertEquals(View.VISIBLE, me.findViewById(R.id.profile_head_logout_il).getVisibility());
        assertEquals("切换为正式环境", toast());

        View header = me.findViewById(R.id.profile_head_logout_il);
        // Twelve taps on the logged-out header turn debug mode back on.
        for (int i = 0; i < 12; i++) {
            header.performClick();
        }
        assertTrue(PreferenceStore.isDebug());
        assertEquals(View.VISIBLE, me.findViewById(R.id.nologin_close_debug_tv).getVisibility());
        assertEquals("切换为测试环境", toast());
        LoginActivity login = click(me.findViewById(R.id.login_tv), LoginActivity.class);
        // Logging in with debug mode on again reaches StandInServer.
        assertTrue("the test environment is the stand-in server", logIn(login, PHONE, "secret1"));

        // Nine more taps, i running from 12 to 20, so 21 since the first, turn debug mode off and
        // hide the switch.
        for (int i = 12; i < 21; i++) {
            header.performClick();
        }
        assertFalse(PreferenceStore.isDebug());
        assertEquals(View.GONE, me.findViewById(R.id.nologin_close_debug_tv).getVisibility());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void emptyRequiredFieldsGetTheScreensOwnChecks() throws Exception {
        Activity main = AppHarness.openMain();
        LoginActivity login = click(meTab(main).findViewById(R.id.login_tv), LoginActivity.class);
        login.findViewById(R.id.register_tv).performClick();
        // An empty phone must be refused before a code is asked for.
        type(login, R.id.register_phone_et, "");
        login.findViewById(R.id.get_verify_code_tv).performClick();
        awaitToast("手机号不能为空");
        type(login, R.id.register_phone_et, NEW_PHONE);
        type(login, R.id.register_pwd_et, "newpass1");
        // A phone and password but no code are refused at submit.
        login.findViewById(R.id.register_submit_tv).performClick();
        awaitToast("请输入验证码");

        SettingForgetPwdActivity forget = click(login.findViewById(R.id.forget_password_tv), SettingForgetPwdActivity.class);
        type(forget, R.id.forget_pwd_phone_et, PHONE);
        forget.findViewById(R.id.verify_phone_tv).performClick();
        awaitToast("请输入验证码");
        // Neither phone got a code, so every check ran before any request.
        assertNull("no code was asked for", StandInServer.sentCode(PHONE, "2"));
        assertNull(StandInServer.sentCode(NEW_PHONE, "1"));
    }

    @Test
    public void registerChecksThePasswordLengthAndTheCodeForItsPhoneAndOp() throws Exception {
        Activity main = AppHarness.openMain();
        LoginActivity login = click(meTab(main).findViewById(R.id.login_tv), LoginActivity.class);
        login.findViewById(R.id.register_tv).performClick();
        type(login, R.id.register_phone_et, NEW_PHONE);
        login.findViewById(R.id.get_verify_code_tv).performClick();
        String code = sentCode(NEW_PHONE, "1");
        type(login, R.id.register_verify_codd_et, code);
        View submit = login.findViewById(R.id.register_submit_tv);
        // Passwords of 5 and 21 characters both get the same toast; the last submit shows that 20
        // characters pass.
        for (String tooShortOrLong : new String[] {"12345", "123456789012345678901"}) {
            type(login, R.id.register_pwd_et, tooShortOrLong);
            submit.performClick();
            awaitToast("密码不能少于6位");
            Thread.sleep(510); // the button takes one click in 500 ms
        }

        // a wrong code, and the code sent to the phone for the forgotten password, are refused
        SettingForgetPwdActivity forget = click(login.findViewById(R.id.forget_password_tv), SettingForgetPwdActivity.class);
        type(forget, R.id.forget_pwd_phone_et, NEW_PHONE);
        forget.findViewById(R.id.get_verify_code_tv).performClick();
        // A real code for the same phone, but under op "2".
        String otherOp = sentCode(NEW_PHONE, "2");
        // The register fields are filled again on the login screen, which stays open under the
        // forget screen.
        type(login, R.id.register_phone_et, NEW_PHONE);
        type(login, R.id.register_pwd_et, "123456");
        // The wrong code is 000000, or 000001 when the real code is 000000, so it never matches
        // the real one.
        for (String wrong : new String[] {code.equals("000000") ? "000001" : "000000", otherOp}) {
            type(login, R.id.register_verify_codd_et, wrong);
            submit.performClick();
            awaitToast("验证码错误(1005)");
            Thread.sleep(510);
        }
        // A refused code leaves the sent code with the server.
        assertEquals("a wrong code leaves the sent one", code, StandInServer.sentCode(NEW_PHONE, "1"));

        // 20 characters with the right code are accepted.
        type(login, R.id.register_pwd_et, "12345678901234567890");
        type(login, R.id.register_verify_codd_et, code);
        click(submit, RegisterRoleChoseActivity.class);
    }
}
