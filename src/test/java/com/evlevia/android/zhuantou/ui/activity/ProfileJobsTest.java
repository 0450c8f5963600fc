/*
 * Exercises profile pages end to end: another user's page opened from the met list, editing one's
 * own through dialogs, popups and forms, adding or editing resume experiences, and turning
 * anonymity on. Tests log in through RegisterJobsTest.meTab or AppHarness.logIn, and seed or read
 * user rows through RegisterJobsTest.user, so that server rows can be checked right after each
 * save. shown and opened wait until the detail page has its profileHome and a name on screen, then
 * advance 300 ms, and edited waits for the edit dialog to close before a save is checked.
 * ResumeManager keeps its resumes in the process, so the resume tests clear it first.
 */
package com.evlevia.android.zhuantou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlevia.android.zhuantou.AppHarness;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.repository.ResumeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

/** The profile jobs: view a profile, edit one's own, anonymity; from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Before
    public void start() throws Exception {
        AppHarness.start();
    }

    @After
    public void stop() {
        AppHarness.stop();
    }

    static String text(Activity screen, int id) {
        // Screens are read through RegisterJobsTest's helper; the Dialog overload below reads a
        // dialog's own views.
        return RegisterJobsTest.text(screen, id);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The "me" tab's people met, the first of them opened. */
    static ProfileEnterpriserDetailActivity firstMet(Activity main) throws Exception {
        main.findViewById(R.id.meet_rl).performClick();
        HaveMeetActivity met = (HaveMeetActivity) AppHarness.open(AppHarness.nextStarted());
        // Waits for the list to hold people before clicking item position 1.
        assertTrue(AppHarness.waitFor(() -> met.adapter.getCount() > 0));
        ((ListView) met.findViewById(R.id.xlist_xlv)).performItemClick(null, 1, 0);
        return shown();
    }

    @Test
    public void anotherUsersProfileOpensFromAListOfPeopleWithWhatTheyKept() throws Exception {
        Map<String, String> follow = new HashMap<>();
        follow.put("muid", "10001");
        follow.put("tomuid", "10002");
        // A follow row from 10001 to 10002 is why the page shows the followed state.
        StandInServer.table("follow").add(follow);
        // User 10001 opens the first person met, which must be 10002.
        ProfileEnterpriserDetailActivity page = firstMet(RegisterJobsTest.meTab("13800000001", "secret1"));
        assertEquals("10002", page.tomuid);
        assertEquals("李华", text(page, R.id.user_name_tv));
        assertEquals("启明资本", text(page, R.id.desc_tv));
        assertEquals("投资人", text(page, R.id.tab1_2_tv)); // the category his passed review gave
        assertEquals("融资", text(page, R.id.tab2_2_tv));
        assertEquals("总监", text(page, R.id.tab3_2_tv));
        assertEquals("十年早期投资经验，专注企业服务与互联网", text(page, R.id.about_zhuantou_tv));
        // The location text ends with a space.
        assertEquals("北京 ", text(page, R.id.location_tv));
        assertEquals("500元", text(page, R.id.price_tv));
        assertEquals("1人已约", text(page, R.id.meet_tv));
        assertEquals("已关注", text(page, R.id.profile_followed_tv));
    }

    /** The profile page the click opens, once its answer shows. */
    static ProfileEnterpriserDetailActivity opened(View view) throws Exception {
        view.performClick();
        return shown();
    }

    /** The profile page the app started, once its answer shows. */
    static ProfileEnterpriserDetailActivity shown() throws Exception {
        ProfileEnterpriserDetailActivity page = (ProfileEnterpriserDetailActivity) AppHarness.open(AppHarness.nextStarted());
        // Waits for profileHome to be set and the name to be filled, then lets 300 ms more of the
        // harness clock pass.
        assertTrue(AppHarness.waitFor(() -> page.profileHome != null && !text(page, R.id.user_name_tv).isEmpty()));
        AppHarness.advance(300);
        return page;
    }

    /** The edit dialog last shown, the text typed and submitted; it closes once saved. */
    static void edited(String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.popup_edit_text_ed)).setText(text);
        dialog.findViewById(R.id.submit_tv).performClick();
        // The dialog closes once the save went through, so callers can check the server row right
        // after this returns.
        assertTrue(AppHarness.waitFor(() -> !dialog.isShowing()));
    }

    @Test
    public void aProfileWhoseCounselorPlanHasNoFreeTimesLoadsItsComments() throws Exception {
        // An empty free_times list in the counselor plan; the page must still go on to load
        // comments.
        RegisterJobsTest.user("muid", "10002").put("counselor_plan", "{\"free_times\":[]}");
        AppHarness.logIn("13800000001", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileEnterpriserDetailActivity.class);
        ProfileEnterpriserDetailActivity page = (ProfileEnterpriserDetailActivity) AppHarness.open(intent.putExtra("tomuid", "10002"));
        // the page goes on to its comments once the profile has come in
        assertTrue(AppHarness.waitFor(() -> page.commentTotal != null));
        assertEquals("李华", text(page, R.id.user_name_tv));
    }

    @Test
    public void oneEditsOwnProfileAndSeesItAfterAReload() throws Exception {
        Activity main = RegisterJobsTest.meTab("13800000002", "secret2");
        ProfileEnterpriserDetailActivity page = opened(main.findViewById(R.id.modify_profile_tv));
        // Read once; the checks after each save rely on the server updating this same row.
        Map<String, String> row = RegisterJobsTest.user("muid", "10002");

        page.findViewById(R.id.modify_about_me_ly).performClick();
        edited("专注企业服务的早期投资");
        // Each edit is checked on the server row as soon as its dialog closes.
        assertEquals("专注企业服务的早期投资", row.get("introduction"));
        page.findViewById(R.id.modify_skill_in_ly).performClick();
        edited("如何搭建销售团队");
        assertTrue(row.get("good_at_solve_problems").contains("如何搭建销售团队"));

        page.findViewById(R.id.modify_location_ly).performClick();
        AppHarness.advance(100);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView cities = (ListView) popup.findViewById(R.id.list_lv);
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            // Finds the 上海 row by its TagEntity name and clicks the view the adapter builds for
            // it.
            if ("上海".equals(((TagEntity) cities.getAdapter().getItem(i)).getName())) {
                cities.getAdapter().getView(i, null, cities).performClick();
            }
        }
        popup.findViewById(R.id.data_2_tv).performClick();
        popup.findViewById(R.id.done_tv).performClick();
        assertTrue(AppHarness.waitFor(() -> !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()));
        assertTrue(row.get("area_info").contains("上海"));
        // The saved plan is [[1,1,1,0,0,1,0]], and the reload below shows it as 周一 周二 周三 周六, the
        // days at the 1 positions.
        assertEquals("{\"free_times\":[[1,1,1,0,0,1,0]]}", row.get("counselor_plan"));

        RegisterProfileBaseInfoActivity form = RegisterJobsTest.click(page.findViewById(R.id.modify_baseinfo_ly),
                RegisterProfileBaseInfoActivity.class);
        assertEquals("李华", text(form, R.id.profile_name_et));
        ((EditText) form.findViewById(R.id.profile_company_et)).setText("启明创投");
        ((EditText) form.findViewById(R.id.profile_position_et)).setText("合伙人");
        form.findViewById(R.id.profile_industry_rl).performClick();
        // Picks by visible text in the latest picker; the second pick takes two values.
        RegisterJobsTest.pick("金融");
        form.findViewById(R.id.profile_stuffs_rl).performClick();
        RegisterJobsTest.pick("A轮", "1-20人");
        form.findViewById(R.id.profile_baseinfo_next_tv).performClick();
        assertTrue(AppHarness.waitFor(form::isFinishing));
        // cur_company now holds the new position.
        assertTrue(row.get("cur_company").contains("合伙人"));

        ProfileEnterpriserDetailActivity again = opened(main.findViewById(R.id.profile_head_il));
        assertEquals("专注企业服务的早期投资", text(again, R.id.about_zhuantou_tv));
        // The skills keep the earlier item, with the new one on a new line after it.
        assertEquals("如何做A轮融资\n如何搭建销售团队", text(again, R.id.content_tv));
        assertTrue(text(again, R.id.location_tv).contains("上海"));
        assertEquals("周一 周二 周三 周六 ", text(again, R.id.has_time_date_tv));
        assertEquals("启明创投", text(again, R.id.desc_tv));
        assertEquals("合伙人", text(again, R.id.sub_desc_tv));
        again.finish();
        page.finish(); // leaving the page one edits ends the editing (ProfileManager's busy flag)
    }

    @Test
    public void anExpertAddsAnExperienceFromOwnProfileAndSeesItAfterAReload() throws Exception {
        ResumeManager.getInstance().clearAll(); // a new process holds no resumes yet
        Activity main = RegisterJobsTest.meTab("13800000002", "secret2");
        ProfileEnterpriserDetailActivity page = opened(main.findViewById(R.id.modify_profile_tv));
        ListView resumes = (ListView) page.findViewById(R.id.resume_lv);
        // The resume list's last row opens the experience screen.
        RegisterZhuantouExperienceActivity experience = RegisterJobsTest.click(resumes.getAdapter()
                .getView(resumes.getAdapter().getCount() - 1, null, resumes), RegisterZhuantouExperienceActivity.class);
        // Opened from the profile, the screen's button reads register_done.
        assertEquals(RegisterJobsTest.string(R.string.register_done), text(experience, R.id.next_tv));
        // experienceAdded fills an experience from 2016-09 to 2020-12 and returns its Intent;
        // receiveResult hands it back as the editor's OK result.
        Intent toEdit = RegisterJobsTest.experienceAdded(experience, "远航科技", "合伙人", 2016, 9, 2020, 12);
        shadowOf(experience).receiveResult(toEdit, Activity.RESULT_OK, null);
        experience.findViewById(R.id.next_tv).performClick();
        assertTrue(AppHarness.waitFor(experience::isFinishing));
        Map<String, String> row = RegisterJobsTest.user("muid", "10002");
        // Saving the new experience keeps the old one, the introduction and the secondary skills.
        assertTrue(row.get("resume").contains("远航科技") && row.get("resume").contains("启明资本"));
        assertEquals("十年早期投资经验，专注企业服务与互联网", row.get("introduction"));
        assertTrue(row.get("secondary_skill_info").contains("法务"));

        ProfileEnterpriserDetailActivity again = opened(main.findViewById(R.id.profile_head_il));
        ListView shown = (ListView) again.findViewById(R.id.resume_lv);
        // The new experience is listed first after the reload.
        assertEquals("远航科技", ((TextView) shown.getAdapter().getView(0, null, shown).findViewById(R.id.title_tv)).getText().toString());
        again.finish();
        page.finish();
    }

    @Test
    public void anExperienceUntilNowIsSavedUnchangedFromItsEditor() throws Exception {
        ResumeManager.getInstance().clearAll(); // a new process holds no resumes yet
        Activity main = RegisterJobsTest.meTab("13800000002", "secret2");
        ProfileEnterpriserDetailActivity page = opened(main.findViewById(R.id.modify_profile_tv));
        ListView resumes = (ListView) page.findViewById(R.id.resume_lv);
        RegisterZhuantouExperienceActivity experience = RegisterJobsTest.click(resumes.getAdapter()
                .getView(resumes.getAdapter().getCount() - 1, null, resumes), RegisterZhuantouExperienceActivity.class);
        ListView rows = (ListView) experience.findViewById(R.id.experience_lv);
        // The existing experience has an open end, shown as 至今.
        assertTrue(((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.date_tv)).getText().toString().endsWith(" - 至今"));
        rows.performItemClick(null, 0, 0);
        InputExperienceEditActivity edit = (InputExperienceEditActivity) AppHarness.open(AppHarness.nextStarted());
        assertEquals("启明资本", text(edit, R.id.title_et));
        assertEquals("至今", text(edit, R.id.end_date_tv));
        edit.findViewById(R.id.done_tv).performClick();
        // If the edit screen did not finish, the latest toast is the failure message.
        assertTrue(RegisterJobsTest.toast(), edit.isFinishing());
        // An open end is saved as end date 0.
        assertEquals(0, ResumeManager.getInstance().getResumes().get(0).getEndDate());
        experience.finish();
        page.finish();
        // Cleared again, so the edited resume does not reach later tests.
        ResumeManager.getInstance().clearAll();
    }

    @Test
    public void anEnterpriseOwnerRewritesTheEnterpriseIntroduction() throws Exception {
        Activity main = RegisterJobsTest.meTab("13800000001", "secret1");
        ProfileEnterpriserDetailActivity page = opened(main.findViewById(R.id.modify_profile_tv));
        assertEquals("企业服务软件，服务三百家中小企业", text(page, R.id.about_zhuantou_tv));
        page.findViewById(R.id.modify_about_me_ly).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("企业服务软件，服务三百家中小企业", text(dialog, R.id.popup_edit_text_ed));
        ((EditText) dialog.findViewById(R.id.popup_edit_text_ed)).setText("");
        dialog.findViewById(R.id.submit_tv).performClick();
        assertEquals("请填写企业成就", RegisterJobsTest.toast());
        edited("企业服务软件，服务五百家中小企业");
        assertEquals("企业服务软件，服务五百家中小企业", RegisterJobsTest.user("muid", "10001").get("enterprise_introduction"));
        ProfileEnterpriserDetailActivity again = opened(main.findViewById(R.id.profile_head_il));
        assertEquals("企业服务软件，服务五百家中小企业", text(again, R.id.about_zhuantou_tv));
        again.finish();
        page.finish();
    }

    @Test
    public void anEnterpriseOwnerWithNoCompanyListOpensTheBaseInfoForm() throws Exception {
        Activity main = RegisterJobsTest.meTab("13800000001", "secret1");
        ProfileEnterpriserDetailActivity page = opened(main.findViewById(R.id.modify_profile_tv));
        // This owner has no company list, so modify_abilitys_ly opens the base info form filled
        // with the user's own name.
        RegisterProfileBaseInfoActivity form = RegisterJobsTest.click(page.findViewById(R.id.modify_abilitys_ly), RegisterProfileBaseInfoActivity.class);
        assertEquals("张明", text(form, R.id.profile_name_et));
        form.finish();
        page.finish();
    }

    @Test
    public void anAnonymousExpertIsShownToOthersWithoutNameOrHead() throws Exception {
        // A head is set, so the test can show that others no longer see it.
        RegisterJobsTest.user("muid", "10002").put("head", "file:///head/10002.png");
        Activity main = RegisterJobsTest.meTab("13800000002", "secret2");
        ProfileEnterpriserDetailActivity own = opened(main.findViewById(R.id.profile_head_il));
        own.findViewById(R.id.top_bar_right_rl_1).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_anonymous_iv).performClick();
        // Cancel dismisses the dialog that follows the anonymity choice; the server row must still
        // reach is_anonymous 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(AppHarness.waitFor(() -> "1".equals(RegisterJobsTest.user("muid", "10002").get("is_anonymous"))));
        ProfileEnterpriserDetailActivity reloaded = opened(main.findViewById(R.id.profile_head_il));
        assertEquals("李华", reloaded.profileHome.getName()); // hidden from others only
        assertEquals("file:///head/10002.png", reloaded.profileHome.getHead());

        // Seen by user 10001 from the met list, the name is replaced and the head is empty, but
        // the company still shows.
        ProfileEnterpriserDetailActivity seen = firstMet(RegisterJobsTest.meTab("13800000001", "secret1"));
        assertEquals("匿名用户", text(seen, R.id.user_name_tv));
        assertEquals("", seen.profileHome.getHead());
        assertEquals("启明资本", text(seen, R.id.desc_tv));
    }
}
