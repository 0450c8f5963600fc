package com.evlevia.android.zhuantou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevia.android.zhuantou.AppHarness;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.crypto.Md5Util;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.repository.ProfileManager;
import com.evlevia.android.zhuantou.repository.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import standin.StandInServer;

/** The registration, expert, enterprise and identity-check jobs, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

    /**
     * A phone absent from the seed data, so a lookup by it finds only the row a test registers.
     */
    private static final String PHONE = "13900000021";

    /**
     * Each test begins from a fresh program start.
     */
    @Before
    public void start() throws Exception {
        AppHarness.start();
    }

    @After
    public void stop() {
        // PreferenceStore outlives the test: the skills the expert step kept for the seed user
        PreferenceStore.setMain("13800000001", null);
        PreferenceStore.setOther("13800000001", null);
        // Runs after the PreferenceStore entries are cleared, so the next test's start sees none
        // of them.
        AppHarness.stop();
    }

    // ------------------------------------------------------------------ helpers

    static String text(Activity screen, int id) {
        // Works for EditText too, since it extends TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no toast has been shown; otherwise reads show_text_tv, so it only reads
     * toasts built with the app's own toast layout.
     */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.show_text_tv)).getText().toString();
    }

    /**
     * Linear scan returning the first row whose column equals the value, or null if none; the
     * returned map is the table's own, which is why tests can put values into it to change what
     * the server holds.
     */
    static Map<String, String> user(String column, String value) {
        for (Map<String, String> row : StandInServer.table("user")) {
            if (value.equals(row.get(column))) {
                return row;
            }
        }
        return null;
    }

    /** Clicks the view, then opens the screen the app starts, which must be of the given type. */
    static <T extends Activity> T click(View view, Class<T> type) throws Exception {
        view.performClick();
        Intent next = AppHarness.nextStarted();
        // Checking the class name first makes a wrong screen fail with a clear message instead of
        // a ClassCastException.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return type.cast(AppHarness.open(next));
    }

    /** In the picker last shown, clicks the tags of these names, then its done button. */
    static void pick(String... names) throws Exception {
        // Lets the picker popup appear before its list is read.
        AppHarness.advance(100);
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = (ListView) content.findViewById(R.id.list_lv);
        // Each name must match at least one tag, and every matching tag is clicked; with no names,
        // only done is pressed.
        for (String name : names) {
            boolean found = false;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(((TagEntity) list.getAdapter().getItem(i)).getName())) {
                    list.getAdapter().getView(i, null, list).performClick();
                    found = true;
                }
            }
            assertTrue("no tag " + name, found);
        }
        // Done is pressed even when a group is missing; the picker then stays open with a toast,
        // which the rule tests rely on.
        content.findViewById(R.id.done_tv).performClick();
    }

    /**
     * What the register tab of the login screen does before the role choice: a code sent to the
     * phone and checked (the mtoken kept), the password kept as the register step sends it.
     */
    static void codeChecked(String phone, String password) throws Exception {
        // Replays the register tab's code step with the same calls it makes, without driving the
        // login screen.
        UserManager users = UserManager.getInstance();
        // Results are awaited through server and user state, so the callbacks do nothing.
        ItemListener none = new ItemListener() {
            @Override
            public void onItemAdded(int code, Object item) {
            }

            @Override
            public void onItemRemoved(int code, Object item) {
            }
        };
        users.getUser().setPhone(phone);
        // Cleared first so the wait below can only see the token this check produces.
        users.getUser().setMToken(null);
        UserManager.requestVerifyCode(phone, "1", none);
        assertTrue(AppHarness.waitFor(() -> StandInServer.sentCode(phone, "1") != null));
        users.checkCode(phone, "1", StandInServer.sentCode(phone, "1"), none);
        assertTrue(AppHarness.waitFor(() -> users.getUser().getMToken() != null));
        // The kept password is md5(md5(password) + phone), e.g. md5 of md5("newpass1") followed by
        // PHONE's digits.
        users.getUser().setRegisterPwd(Md5Util.md5(Md5Util.md5(password) + phone));
    }

    /**
     * As the host's gallery and crop screens would: a photo picked, then cropped into the file the
     * crop was asked to write, its bitmap handed back.
     */
    static void photoPickedAndCropped(Activity screen) throws Exception {
        // The gallery pick must be the next intent the screen started, or the assertion fails.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real PNG is written to the cache directory, so the app can open the picked file.
        File photo = new File(screen.getCacheDir(), "gallery.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop names the file it expects through EXTRA_OUTPUT; writing a JPEG there gives the
        // later upload a non-empty file, which registration checks through the head path.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The bitmap itself also travels back in the "data" extra.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
    }

    /** The role screen as the register tab opens it, the role chosen and confirmed. */
    static RegisterProfileBaseInfoActivity roleChosen(int role) throws Exception {
        // Opened straight from an Intent, as the register tab does; the role view is clicked, then
        // the confirmation dialog's OK.
        Activity roles = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), RegisterRoleChoseActivity.class));
        roles.findViewById(role).performClick();
        return click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok), RegisterProfileBaseInfoActivity.class);
    }

    /** The base-info form filled in: avatar, name, gender, company, position, industry, scale, city. */
    static void baseInfoFilled(RegisterProfileBaseInfoActivity form, String name) throws Exception {
        // The photo field opens a source popup; its second button leads to the gallery pick, as
        // photoPickedAndCropped asserts.
        form.findViewById(R.id.profile_photo_iv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.second_btn).performClick();
        photoPickedAndCropped(form);
        // avatarUrl is set only once the upload finishes, so later steps wait for it.
        assertTrue(AppHarness.waitFor(() -> form.avatarUrl != null));
        ((EditText) form.findViewById(R.id.profile_name_et)).setText(name);
        form.findViewById(R.id.profile_male_tv).performClick();
        ((EditText) form.findViewById(R.id.profile_company_et)).setText("云帆科技");
        ((EditText) form.findViewById(R.id.profile_position_et)).setText("创始人");
        form.findViewById(R.id.profile_industry_rl).performClick();
        pick("互联网");
        form.findViewById(R.id.profile_stuffs_rl).performClick();
        // Scale takes one tag from each of two groups, financing and staff count.
        pick("A轮", "20-99人");
        form.findViewById(R.id.profile_city_rl).performClick();
        pick("上海");
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void registersAsAnExpertAndIsLoggedInWithThatProfile() throws Exception {
        // The main screen must exist before registration, so the login state change has a screen
        // to land on.
        AppHarness.openMain();
        codeChecked(PHONE, "newpass1");
        RegisterProfileBaseInfoActivity form = roleChosen(R.id.profile_chose_zhuantou);
        baseInfoFilled(form, "王五");
        form.findViewById(R.id.profile_year_rl).performClick();
        pick("合伙人");
        assertEquals("合伙人", text(form, R.id.profile_year_et));

        // For the expert role, next saves the row and starts the ability screen.
        click(form.findViewById(R.id.profile_baseinfo_next_tv), RegisterZhuantouAbilityActivity.class);
        Map<String, String> row = user("phone", PHONE);
        assertEquals("王五", row.get("name"));
        // The expert role is stored as user type 2; enterprise owners get 1, and an owner turned
        // expert gets 3.
        assertEquals("2", row.get("user_type"));
        assertEquals(form.avatarUrl, row.get("head"));
        assertTrue(row.get("area_info").contains("上海"));
        // The head is a file URI whose file holds the uploaded photo.
        assertTrue(new File(Uri.parse(row.get("head")).getPath()).length() > 0);
        // Login completes asynchronously after registration.
        assertTrue(AppHarness.waitFor(() -> !PreferenceStore.isLogout()));
        assertEquals(row.get("muid"), UserManager.getInstance().getUser().getMuid());
        assertEquals("王五", UserManager.getInstance().getUser().getUserName());
    }

    /** An editor of the enterprise's achievement opened from the field, the text typed and kept. */
    static void achievement(Activity display, int field, String text) throws Exception {
        // Opens the achievement editor from one field, types the text and presses done, which
        // finishes the editor at once.
        InputSkillEditActivity edit = click(display.findViewById(field), InputSkillEditActivity.class);
        ((EditText) edit.findViewById(R.id.input_et)).setText(text);
        edit.findViewById(R.id.done_tv).performClick();
        assertTrue(edit.isFinishing());
        // Delivers a canceled result for the editor's intent, so the display screen's result
        // handling runs as it would when the editor closes.
        shadowOf(display).receiveResult(edit.getIntent(), Activity.RESULT_CANCELED, null);
    }

    /** From the start, signs up as an enterprise owner and opens the registration details from the home tab. */
    private static RegisterEnterpriserDetailActivity enterpriseOwnerDetails() throws Exception {
        // Same start as the expert path, with the enterprise role.
        Activity main = AppHarness.openMain();
        codeChecked(PHONE, "newpass1");
        RegisterProfileBaseInfoActivity form = roleChosen(R.id.profile_chose_faster);
        baseInfoFilled(form, "赵六");
        // For the enterprise role, next finishes the form instead of starting another screen.
        form.findViewById(R.id.profile_baseinfo_next_tv).performClick();
        assertTrue(AppHarness.waitFor(form::isFinishing));
        assertTrue(AppHarness.waitFor(() -> !PreferenceStore.isLogout()));
        assertEquals("1", user("phone", PHONE).get("user_type"));

        // the home tab asks for the registration details: the achievements first
        View tips = main.findViewById(R.id.first_tips_il);
        TextView tip = (TextView) tips.findViewById(R.id.expert_login_tips_tv);
        // The home tab's tip text is set after data loads, so the test waits for it before
        // clicking.
        assertTrue(AppHarness.waitFor(() -> "请先完善个人注册资料".equals(tip.getText().toString())));
        return click(tips.findViewById(R.id.expert_login_tv), RegisterEnterpriserDetailActivity.class);
    }

    @Test
    public void registersAsAnEnterpriseOwnerThenGivesAchievementsAndExperience() throws Exception {
        RegisterEnterpriserDetailActivity detail = enterpriseOwnerDetails();
        ListView list = (ListView) detail.findViewById(R.id.info_lv);
        // The list's last row is the add-achievement row.
        View addAchievement = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        addAchievement.performClick();
        Intent toDisplay = shadowOf(detail).getNextStartedActivity();
        Activity display = AppHarness.open(toDisplay);
        achievement(display, R.id.input1_et, "为三百家中小企业提供进销存与财务软件服务");
        achievement(display, R.id.input2_et, "云端进销存");
        display.findViewById(R.id.done_tv).performClick();
        // Closes the display screen's result back into the detail screen.
        shadowOf(detail).receiveResult(toDisplay, Activity.RESULT_CANCELED, null);

        detail.findViewById(R.id.next_tv).performClick();
        // skill_info appears only after next, so the wait waits for its key rather than a value.
        assertTrue(AppHarness.waitFor(() -> user("phone", PHONE).containsKey("skill_info")));
        assertTrue(user("phone", PHONE).get("skill_info").contains("云端进销存"));

        // then the experience page: one job, its dates from the picker
        assertTrue(AppHarness.waitFor(() -> detail.findViewById(R.id.first_step_tv).getVisibility() == View.VISIBLE));
        Intent toEdit = experienceAdded(detail, "青松软件", "产品经理", 2012, 3, 2016, 8);
        shadowOf(detail).receiveResult(toEdit, Activity.RESULT_CANCELED, null);
        detail.findViewById(R.id.next_tv).performClick();
        assertTrue(AppHarness.waitFor(detail::isFinishing));
        Map<String, String> row = user("phone", PHONE);
        assertTrue(row.get("resume").contains("青松软件"));
        // Dates are saved as seconds since the epoch for the first day of the picked month,
        // computed here in the default time zone.
        assertTrue(row.get("resume").contains("\"start_ts\":" + seconds("2012-03-01")));
        assertTrue(row.get("resume").contains("\"end_ts\":" + seconds("2016-08-01")));
        assertEquals("0", row.get("from_tab"));
    }

    @Test
    public void anEnterpriseOwnerWhoGivesOnlyTheAchievementIntroductionGoesOnToTheExperiencePage() throws Exception {
        RegisterEnterpriserDetailActivity detail = enterpriseOwnerDetails();
        ListView list = (ListView) detail.findViewById(R.id.info_lv);
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Intent toDisplay = shadowOf(detail).getNextStartedActivity();
        achievement(AppHarness.open(toDisplay), R.id.input1_et, "为三百家中小企业提供进销存与财务软件服务");
        shadowOf(detail).receiveResult(toDisplay, Activity.RESULT_CANCELED, null);

        detail.findViewById(R.id.next_tv).performClick();
        assertTrue(AppHarness.waitFor(() -> user("phone", PHONE).containsKey("skill_info")));
        assertTrue(AppHarness.waitFor(() -> detail.findViewById(R.id.first_step_tv).getVisibility() == View.VISIBLE));
        // With only the introduction given, the screen still moves to the experience step instead
        // of finishing.
        assertFalse(detail.isFinishing());
    }

    /** The main screen from the start, logged in, its "me" tab shown. */
    static Activity meTab(String phone, String password) throws Exception {
        // Opens the main screen, logs in, switches to the "me" tab, then advances 300 ms so the
        // tab can load.
        Activity main = AppHarness.openMain();
        AppHarness.logIn(phone, password);
        main.findViewById(R.id.main_tab_profile_tv).performClick();
        AppHarness.advance(300);
        return main;
    }

    @Test
    public void anEnterpriseOwnerBecomesAnExpertStepByStep() throws Exception {
        Activity main = meTab("13800000001", "secret1");
        // This row is offered only to one not yet an expert; it is gone after the change.
        RegisterToZhuantouActivity become = click(main.findViewById(R.id.tobe_zhuantou_rl), RegisterToZhuantouActivity.class);
        become.findViewById(R.id.profile_chose_next_tv).performClick();
        // The choice screen asks for confirmation in a dialog before the base-info form opens.
        RegisterProfileBaseInfoActivity form = click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok),
                RegisterProfileBaseInfoActivity.class);
        assertEquals("张明", text(form, R.id.profile_name_et));
        ((EditText) form.findViewById(R.id.profile_company_et)).setText("远航科技");
        ((EditText) form.findViewById(R.id.profile_position_et)).setText("产品总监");
        form.findViewById(R.id.profile_industry_rl).performClick();
        pick("企业服务");
        form.findViewById(R.id.profile_stuffs_rl).performClick();
        pick("B轮", "100-499人");
        form.findViewById(R.id.profile_year_rl).performClick();
        pick("总监");
        RegisterZhuantouAbilityActivity ability = click(form.findViewById(R.id.profile_baseinfo_next_tv),
                RegisterZhuantouAbilityActivity.class);
        Map<String, String> row = user("muid", "10001");
        assertEquals("3", row.get("user_type"));
        assertEquals("23", row.get("profession_level"));

        ability.findViewById(R.id.main_skill_tv).performClick();
        pick("产品");
        assertEquals("产品", text(ability, R.id.main_skill_tv));
        // The tag group's last child is its add button, which opens the picker for secondary
        // skills.
        ability.tagGroupAdd.getChildAt(ability.tagGroupAdd.getChildCount() - 1).performClick();
        pick("技术", "战略");
        RegisterZhuantouExperienceActivity experience = click(ability.findViewById(R.id.next_tv),
                RegisterZhuantouExperienceActivity.class);
        ((EditText) experience.findViewById(R.id.intruduction_et)).setText("十年产品经验，做过两家公司的企业软件");
        Intent toEdit = experienceAdded(experience, "远航科技", "产品总监", 2014, 6, 2020, 12);
        shadowOf(experience).receiveResult(toEdit, Activity.RESULT_OK, null);
        // Pressing next saves everything and starts the identity check screen.
        AuthStatusActivity auth = click(experience.findViewById(R.id.next_tv), AuthStatusActivity.class);
        Map<String, String> expert = user("muid", "10001");
        assertTrue(expert.get("resume").contains("产品总监"));
        assertTrue(expert.get("main_skill_info").contains("产品"));
        assertTrue(expert.get("secondary_skill_info").contains("技术") && expert.get("secondary_skill_info").contains("战略"));
        assertEquals("十年产品经验，做过两家公司的企业软件", expert.get("introduction"));

        // leaving the identity check reloads the profile: an expert now, no offer to become one
        auth.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(AppHarness.waitFor(() -> ProfileManager.getInstance().getProfile().getFrom_tab() == 0));
        assertEquals(3, ProfileManager.getInstance().getProfile().getUser_type());
        assertEquals(View.GONE, main.findViewById(R.id.tobe_zhuantou_rl).getVisibility());
        // and the own profile page shows the introduction and the main ability
        ProfileEnterpriserDetailActivity page = ProfileJobsTest.opened(main.findViewById(R.id.modify_profile_tv));
        assertEquals("十年产品经验，做过两家公司的企业软件", text(page, R.id.about_zhuantou_tv));
        assertEquals("产品", text(page, R.id.tab2_2_tv));
        page.finish();
    }

    @Test
    public void theIdentityCheckTakesAWorkCardPhotoAndIsThenUnderReview() throws Exception {
        user("muid", "10002").put("auth_status", "0"); // one who has not sent the check
        Activity main = meTab("13800000002", "secret2");
        assertEquals("未认证", text(main, R.id.auth_tv));
        AuthStatusActivity auth = click(main.findViewById(R.id.auth_tv), AuthStatusActivity.class);
        auth.findViewById(R.id.save_tv).performClick();
        assertEquals("请上传名片或者工卡照", toast());

        // the photo source offered: the camera, whose photo is then cropped. The host runs the
        // app with the manifest's target SDK (34), as a device does; Robolectric's binary resource
        // mode reports 24, for which Android would hand the camera's file through MediaStore.
        main.getApplicationInfo().targetSdkVersion = 34;
        // The photo field opens a source popup whose first button is the camera.
        auth.findViewById(R.id.photo_iv).performClick();
        PopupWindow sources = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("拍照", ((TextView) sources.getContentView().findViewById(R.id.first_btn)).getText().toString());
        sources.getContentView().findViewById(R.id.first_btn).performClick();
        Intent camera = shadowOf(auth).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap card = Bitmap.createBitmap(426, 288, Bitmap.Config.ARGB_8888);
        // The photo is written where the camera intent's output extra points, as a camera app
        // would.
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra("output")).getPath())) {
            card.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera returns no data; the app reads the file it named.
        shadowOf(auth).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(auth).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop asks for the photo's own 426-pixel width.
        assertEquals(426, crop.getIntExtra("outputX", 0));
        shadowOf(auth).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", card));

        auth.findViewById(R.id.save_tv).performClick();
        // Save finishes the screen only after the upload and status change succeed.
        assertTrue(AppHarness.waitFor(auth::isFinishing));
        Map<String, String> row = user("muid", "10002");
        assertEquals("1", row.get("auth_status"));
        // The work card is stored as a file URI, and its file is non-empty.
        assertTrue(new File(Uri.parse(row.get("work_card_img")).getPath()).length() > 0);

        // opened again, the check loads the profile and shows it under review
        AuthStatusActivity again = click(main.findViewById(R.id.auth_tv), AuthStatusActivity.class);
        // The status text arrives with the loaded profile, so the test waits for it.
        assertTrue(AppHarness.waitFor(() -> "审核中".equals(text(again, R.id.auth_status_tv))));
    }

    // ------------------------------------------------------------------ rules

    static String string(int id) {
        // Reads app strings so assertions follow the resources instead of copying them.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Reads the latest popup window, so it reflects whichever picker was shown last.
     */
    static boolean showing() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing();
    }

    @Test
    public void requiredFieldsLeftEmptyGetTheScreensOwnChecks() throws Exception {
        AppHarness.openMain();
        RegisterProfileBaseInfoActivity form = roleChosen(R.id.profile_chose_zhuantou);
        ((EditText) form.findViewById(R.id.profile_name_et)).setText("王五");
        // Without an avatar the form refuses with its own toast and saves nothing, as the empty
        // lookup confirms.
        form.findViewById(R.id.profile_baseinfo_next_tv).performClick();
        assertEquals(string(R.string.toast_head_fail), toast());
        assertEquals(null, user("name", "王五"));

        AppHarness.logIn("13800000001", "secret1");
        // Opened directly after login to test the ability screen's own checks.
        RegisterZhuantouAbilityActivity ability = (RegisterZhuantouAbilityActivity) AppHarness.open(
                new Intent(RuntimeEnvironment.getApplication(), RegisterZhuantouAbilityActivity.class));
        ability.findViewById(R.id.next_tv).performClick();
        // The main skill is checked first, then the secondary skills.
        assertEquals("请选择主能力标签", toast());
        ability.findViewById(R.id.main_skill_tv).performClick();
        pick("融资");
        ability.findViewById(R.id.next_tv).performClick();
        assertEquals("请选择辅能力标签", toast());
        // Neither failed check starts another screen.
        assertEquals(null, shadowOf(ability).getNextStartedActivity());
    }

    @Test
    public void tagPicksKeepOnePerGroupAndAskForWhatIsMissing() throws Exception {
        AppHarness.openMain();
        RegisterProfileBaseInfoActivity form = roleChosen(R.id.profile_chose_zhuantou);
        // company scale: one financing and one staff scale, a second pick in a group replaces the first
        form.findViewById(R.id.profile_stuffs_rl).performClick();
        // One group only: the picker shows a toast and stays open.
        pick("A轮");
        assertEquals(string(R.string.toast_register_chose_stuffscale), toast());
        assertTrue(showing());
        // A second financing pick replaces the first, so the field shows only the later one with
        // the staff scale.
        pick("B轮", "20-99人");
        assertFalse(showing());
        assertEquals("B轮/20-99人", text(form, R.id.profile_stuffs_et));

        // industries: many may be picked, but a company type alone is no industry
        form.findViewById(R.id.profile_industry_rl).performClick();
        // A company type alone gets the industry toast, and the picker stays open.
        pick("创业公司");
        assertEquals(string(R.string.toast_register_chose_industry), toast());
        assertTrue(showing());
        pick("金融", "教育");
        assertFalse(showing());
        // The count is 3: the company type kept from before plus the two industries.
        assertEquals(3, form.industryTags.getChildCount());

        // cities: at least one
        form.findViewById(R.id.profile_city_rl).performClick();
        // Done with nothing picked gets the at-least-one toast.
        pick();
        assertEquals(string(R.string.toast_register_chose_min), toast());
        assertTrue(showing());
    }

    @Test
    public void experienceDatesRunFrom1950ToThisYearAndEndNoEarlierThanTheyStart() throws Exception {
        AppHarness.openMain();
        AppHarness.logIn("13800000002", "secret2");
        Activity experience = AppHarness.open(
                new Intent(RuntimeEnvironment.getApplication(), RegisterZhuantouExperienceActivity.class));
        ListView list = (ListView) experience.findViewById(R.id.experience_lv);
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.company_rl).performClick();
        InputExperienceEditActivity edit = (InputExperienceEditActivity) AppHarness.open(shadowOf(experience).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.title_et)).setText("启明资本");
        ((EditText) edit.findViewById(R.id.sub_title_et)).setText("投资经理");
        edit.findViewById(R.id.done_tv).performClick();
        // Done with no start date is refused.
        assertEquals("请输入开始时间", toast());

        // 1900 gives row 1900 - 1950 = -50; the scroll stops at the top, so the field shows 1950.
        datePicked(edit, R.id.start_date_tv, 1900, 5);
        assertEquals("1950-05", text(edit, R.id.start_date_tv));
        int thisYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        // Five years ahead scrolls past the last row, so the wheel stops at this year.
        datePicked(edit, R.id.end_date_tv, thisYear + 5, 12);
        assertEquals(thisYear + "-12", text(edit, R.id.end_date_tv));

        datePicked(edit, R.id.start_date_tv, 2016, 8);
        // An end month before the start month is refused, and the editor stays open.
        datePicked(edit, R.id.end_date_tv, 2016, 7);
        edit.findViewById(R.id.done_tv).performClick();
        assertEquals("结束时间要大于开始时间哦", toast());
        assertFalse(edit.isFinishing());
        // An end in the same month as the start is accepted.
        datePicked(edit, R.id.end_date_tv, 2016, 8);
        edit.findViewById(R.id.done_tv).performClick();
        assertTrue(edit.isFinishing());
    }

    static long seconds(String day) throws Exception {
        // Parses in the default time zone, then turns milliseconds into seconds, matching how the
        // picked months are stored.
        return new java.text.SimpleDateFormat("yyyy-MM-dd").parse(day).getTime() / 1000;
    }

    /** The experience footer's job row: the editor opened, filled and done; returns its Intent. */
    static Intent experienceAdded(Activity screen, String company, String position,
            int fromYear, int fromMonth, int toYear, int toMonth) throws Exception {
        // Registration detail screens list jobs in info_lv, others in experience_lv.
        ListView list = (ListView) screen.findViewById(screen instanceof RegisterEnterpriserDetailActivity
                ? R.id.info_lv : R.id.experience_lv);
        // The job row sits in the list's last position.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.findViewById(R.id.company_rl).performClick();
        // The editor's Intent is returned so the caller can hand it back as the result.
        Intent toEdit = shadowOf(screen).getNextStartedActivity();
        InputExperienceEditActivity edit = (InputExperienceEditActivity) AppHarness.open(toEdit);
        ((EditText) edit.findViewById(R.id.title_et)).setText(company);
        ((EditText) edit.findViewById(R.id.sub_title_et)).setText(position);
        datePicked(edit, R.id.start_date_tv, fromYear, fromMonth);
        datePicked(edit, R.id.end_date_tv, toYear, toMonth);
        edit.findViewById(R.id.done_tv).performClick();
        assertTrue(edit.isFinishing());
        return toEdit;
    }

    /** The date field tapped, the picker's year and month wheels turned (1950 is its first year). */
    static void datePicked(InputExperienceEditActivity edit, int field, int year, int month) throws Exception {
        edit.findViewById(field).performClick();
        AppHarness.advance(100);
        ViewGroup picker = (ViewGroup) edit.findViewById(R.id.date_picker_dp);
        // Year rows count from 1950 and months from zero, so 2016-08 turns to rows 66 and 7.
        turn((ScrollView) picker.getChildAt(0), year - 1950);
        turn((ScrollView) picker.getChildAt(1), month - 1);
    }

    /** A wheel scrolled to the row and let go, as a finger does; it settles there. */
    static void turn(ScrollView wheel, int row) throws Exception {
        // Row height comes from the first row's layout params, so every row is taken to be that
        // height.
        int height = ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getLayoutParams().height;
        // Scrolls to the row's top, e.g. row 66 at 66 times the row height.
        wheel.scrollTo(0, row * height);
        long now = SystemClock.uptimeMillis();
        // Lifting the finger ends the gesture, and the 300 ms advance lets the wheel settle on its
        // row.
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        AppHarness.advance(300);
    }
}
