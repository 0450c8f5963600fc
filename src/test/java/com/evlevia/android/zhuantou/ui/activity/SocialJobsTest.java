/*
 * Drives the app's social screens end to end under Robolectric, seeding or reading back the
 * StandInServer tables "follow", "comment", "share" and "complaint". Each test starts a fresh
 * harness, logs in with a phone and password, and reaches a screen either through the main
 * screen's "me" tab (openFromMe) or by opening an Intent directly. It then waits with
 * AppHarness.waitFor for the asynchronous load before asserting on adapters, view text, toasts or
 * server rows. The static field main is shared by the two openFromMe overloads, so the row-only
 * overload needs the login overload to have run earlier in the same test. The helpers follows,
 * names and toast flatten server rows, list rows and the latest toast into strings, so one
 * assertEquals can check each of them.
 */
package com.evlevia.android.zhuantou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlevia.android.zhuantou.AppHarness;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.CommentEntity;
import com.evlevia.android.zhuantou.ui.widget.EditDialog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** Follows, people met, comments, share and complaints, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    /**
     * Runs before every test, so each test logs in and navigates from a newly started harness;
     * stop below shuts it down again after each test.
     */
    @Before
    public void start() throws Exception {
        AppHarness.start();
    }

    @After
    public void stop() {
        AppHarness.stop();
    }

    /** Logs in, opens the main screen's "me" tab and the screen its row starts. */
    private static Activity openFromMe(String phone, String password, int row) throws Exception {
        AppHarness.logIn(phone, password);
        // Stores the main screen in the shared static field that the row-only overload reads;
        // calling that overload before any login in a test would click on a null or leftover
        // activity.
        main = AppHarness.openMain();
        main.findViewById(R.id.main_tab_profile_tv).performClick();
        // Advances the harness clock 300 ms so the tab switch has run before the row is clicked.
        AppHarness.advance(300);
        return openFromMe(row);
    }

    /**
     * Set only by the login overload of openFromMe; being static, it keeps pointing at that screen
     * until a later login replaces it.
     */
    private static Activity main;

    /** The screen a row of the "me" tab starts. */
    private static Activity openFromMe(int row) throws Exception {
        main.findViewById(row).performClick();
        // Opens whatever Intent the click started; callers cast the result to the screen they
        // expect, so a row that starts a different screen fails with ClassCastException.
        return AppHarness.open(AppHarness.nextStarted());
    }

    /** The profile screen a people list's row opens, once its follow button is set. */
    private static ProfileEnterpriserDetailActivity profileOf(ListView list, int row) throws Exception {
        // Every caller passes 1 while its adapter holds a single entry, so positions given here
        // run one ahead of adapter indexes.
        list.performItemClick(null, row, 0);
        ProfileEnterpriserDetailActivity profile = (ProfileEnterpriserDetailActivity) AppHarness.open(AppHarness.nextStarted());
        // followedTextView is filled in only after the profile loads, so waiting for it lets
        // callers read the follow label straight away.
        assertTrue(AppHarness.waitFor(() -> profile.followedTextView != null));
        return profile;
    }

    /**
     * Joins each follow row as muid>tomuid; in table order; one row from 10001 to 10002 gives
     * "10001>10002;", and an empty table gives "".
     */
    private static String follows() {
        StringBuilder follows = new StringBuilder();
        for (Map<String, String> follow : StandInServer.table("follow")) {
            follows.append(follow.get("muid")).append('>').append(follow.get("tomuid")).append(';');
        }
        return follows.toString();
    }

    @Test
    public void aFollowFromAProfileShowsInOnesFollowsAndInTheirFollowers() throws Exception {
        HaveMeetActivity meet = (HaveMeetActivity) openFromMe("13800000001", "secret1", R.id.meet_rl);
        // The logged-in user 10001 has met exactly one person, and that person's profile is the
        // one followed below.
        assertTrue(AppHarness.waitFor(() -> meet.adapter.getCount() == 1));
        ProfileEnterpriserDetailActivity profile = profileOf(meet.listView, 1);
        assertEquals("关注", profile.followedTextView.getText().toString());
        // Tapping follow must both flip the label and add exactly one server row from 10001 to
        // 10002.
        profile.followLayout.performClick();
        assertTrue(AppHarness.waitFor(() -> "已关注".equals(profile.followedTextView.getText().toString())));
        assertEquals("10001>10002;", follows());

        // main still holds the screen from the login above, so the row-only overload reaches the
        // follows list without logging in again.
        FollowActivity mine = (FollowActivity) openFromMe(R.id.followed_rl);
        assertTrue(AppHarness.waitFor(() -> mine.adapter.getCount() == 1));
        assertEquals("李华;", names(mine.listView));
        ProfileEnterpriserDetailActivity followed = profileOf(mine.listView, 1);
        assertEquals("已关注", followed.followedTextView.getText().toString());
        // The followed profile's recomment_zhuantou_lv lists that person's followers; here only
        // the logged-in user.
        ListView followers = (ListView) followed.findViewById(R.id.recomment_zhuantou_lv);
        assertEquals("张明;", names(followers));
        // the list's last row opens all of them
        followers.getAdapter().getView(1, null, followers).performClick();
        // The screen started from that last row is another FollowActivity, this time holding the
        // profile owner's followers.
        FollowActivity theirs = (FollowActivity) AppHarness.open(AppHarness.nextStarted());
        assertTrue(AppHarness.waitFor(() -> theirs.adapter.getCount() == 1));
        assertEquals("张明;", names(theirs.listView));
    }

    @Test
    public void afterAnUnfollowTheProfileAndTheListsShowNoFollow() throws Exception {
        Map<String, String> follow = new LinkedHashMap<>();
        follow.put("muid", "10001");
        follow.put("tomuid", "10002");
        follow.put("create_time", "1763900000");
        // Seeding the row before login makes the follows list load with 10002 already in it, so
        // this test starts from an existing follow.
        StandInServer.table("follow").add(follow);
        FollowActivity mine = (FollowActivity) openFromMe("13800000001", "secret1", R.id.followed_rl);
        assertTrue(AppHarness.waitFor(() -> mine.adapter.getCount() == 1));
        ProfileEnterpriserDetailActivity profile = profileOf(mine.listView, 1);
        assertEquals("已关注", profile.followedTextView.getText().toString());
        profile.followLayout.performClick();
        assertTrue(AppHarness.waitFor(() -> "关注".equals(profile.followedTextView.getText().toString())));
        // Unfollowing removes the row outright rather than leaving a marked one, so the table
        // flattens to "".
        assertEquals("", follows());
        // a profile opened again, and the list loaded again, show no follow
        assertEquals("关注", profileOf(mine.listView, 1).followedTextView.getText().toString());
        FollowActivity again = (FollowActivity) openFromMe(R.id.followed_rl);
        // The adapter is already empty before loading ends, so the test waits for the empty-state
        // layout instead; that proves the reload finished with no rows.
        assertTrue(AppHarness.waitFor(() -> again.loadFailLayout.getVisibility() == View.VISIBLE));
        assertEquals(0, again.adapter.getCount());
        assertEquals("您还没有关注的人哦", again.loadFailText.getText().toString());
    }

    /** The names a people list shows, once it has stopped loading. */
    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        // Rows with a null item, or a view without name_tv, add nothing; one person plus such an
        // extra row gives just that person's name followed by ';'.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            View row = list.getAdapter().getView(i, null, list);
            TextView name = row == null ? null : (TextView) row.findViewById(R.id.name_tv);
            if (item != null && name != null) {
                names.append(name.getText()).append(';');
            }
        }
        return names.toString();
    }

    @Test
    public void peopleMetListsTheOtherPartyOfMetOrders() throws Exception {
        HaveMeetActivity meet = (HaveMeetActivity) openFromMe("13800000001", "secret1", R.id.meet_rl);
        ListView list = (ListView) meet.findViewById(R.id.xlist_xlv);
        // Waits for any entry, then checks the exact names: only the other party of the met order,
        // never the logged-in user.
        assertTrue(AppHarness.waitFor(() -> meet.adapter.getCount() > 0));
        assertEquals("李华;", names(list));
    }

    private static String toast() {
        // the app's own toasts (ToastUtil) carry a view; a plain one only its text
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown yet; callers compare with
        // "text".equals(toast()), which then stays false while waiting.
        return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(R.id.show_text_tv)).getText().toString();
    }

    /** The comment screen as the order chat's "comment" button starts it, for order 20001 (met). */
    private static RecommendEditActivity openCommentEditor(int commentType, String tomuid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendEditActivity.class);
        // These extras are what the comment screen reads: order 20001, the person commented on,
        // and comment_type.
        intent.putExtra("order_id", "20001").putExtra("tomuid", tomuid).putExtra("comment_type", commentType);
        return (RecommendEditActivity) AppHarness.open(intent);
    }

    @Test
    public void aCommentAfterAMetOrderWithAPraiseTagShowsInTheExpertsComments() throws Exception {
        AppHarness.logIn("13800000001", "secret1");
        RecommendEditActivity edit = openCommentEditor(1, "10002");
        // Two praise tags load for 10002; the last comment-screen test shows that an empty
        // main_skill_info leaves none, so they follow that user's main skills.
        assertTrue(AppHarness.waitFor(() -> edit.tagAdapter.getCount() == 2));
        View tag = edit.tagAdapter.getView(0, null, edit.commendListView);
        assertEquals("融资", ((TextView) tag.findViewById(R.id.recommend_in_tv)).getText().toString());
        // Ticks the first tag before any text is typed.
        tag.findViewById(R.id.commend_in_lv).performClick();

        edit.findViewById(R.id.done_tv).performClick();
        // A ticked tag alone is refused with this toast and the screen stays open; only after text
        // is entered does the send go through.
        assertEquals("请填写评价详情", toast());
        ((EditText) edit.findViewById(R.id.input_et)).setText("讲得很透彻，受益匪浅");
        edit.findViewById(R.id.done_tv).performClick();
        assertTrue(AppHarness.waitFor(edit::isFinishing));
        List<Map<String, String>> comments = StandInServer.table("comment");
        assertEquals(1, comments.size());
        // Exactly one comment is stored, written by 10001 about 10002.
        assertEquals("10001>10002", comments.get(0).get("muid") + ">" + comments.get(0).get("tomuid"));

        // Logging in as the expert 10002 and opening the evaluate row shows the comments that
        // expert received.
        CommentsActivity list = (CommentsActivity) openFromMe("13800000002", "secret2", R.id.evaluate_rl);
        assertTrue(AppHarness.waitFor(() -> list.commentAdapter.getCount() == 1));
        View row = list.commentAdapter.getView(0, null, (ListView) list.findViewById(R.id.list_item_lv));
        assertEquals("张明", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("讲得很透彻，受益匪浅", ((TextView) row.findViewById(R.id.comment_tv)).getText().toString());
        // The ticked tag is shown followed by a space, hence the trailing blank in the expected
        // text.
        assertEquals("融资 ", ((TextView) row.findViewById(R.id.impress_comment_tv)).getText().toString());

        // and on the expert's profile, under the count of all comments
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileEnterpriserDetailActivity.class);
        Activity profile = AppHarness.open(intent.putExtra("tomuid", "10002"));
        ListView onProfile = (ListView) profile.findViewById(R.id.comment_lv);
        // For one comment the profile list holds two rows: the comment and a trailing row with the
        // count of all comments.
        assertTrue(AppHarness.waitFor(() -> onProfile.getAdapter() != null && onProfile.getAdapter().getCount() == 2));
        View shown = onProfile.getAdapter().getView(0, null, onProfile);
        assertEquals("讲得很透彻，受益匪浅", ((TextView) shown.findViewById(R.id.comment_tv)).getText().toString());
        View count = onProfile.getAdapter().getView(1, null, onProfile);
        assertEquals("口碑评价 1", ((TextView) count.findViewById(R.id.comment_foot1_tv)).getText().toString());
    }

    @Test
    public void aPraiseTagUntickedBeforeTheCommentIsSentIsNotInIt() throws Exception {
        AppHarness.logIn("13800000001", "secret1");
        RecommendEditActivity edit = openCommentEditor(1, "10002");
        assertTrue(AppHarness.waitFor(() -> edit.tagAdapter.getCount() == 2));
        View tag = edit.tagAdapter.getView(0, null, edit.commendListView);
        // Ticks the tag and triggers the no-text refusal; the untick below happens while the
        // screen is still open.
        tag.findViewById(R.id.commend_in_lv).performClick();
        edit.findViewById(R.id.done_tv).performClick();
        assertEquals("请填写评价详情", toast());
        tag.findViewById(R.id.commend_in_lv).performClick();
        ((EditText) edit.findViewById(R.id.input_et)).setText("讲得很透彻，受益匪浅");
        edit.findViewById(R.id.done_tv).performClick();
        assertTrue(AppHarness.waitFor(edit::isFinishing));
        String tags = StandInServer.table("comment").get(0).get("tags");
        // Passing tags as the message prints the stored value if the unticked tag slipped through.
        assertFalse(tags, tags.contains("融资"));
    }

    @Test
    public void eachCommentOnAProfileShowsOnlyItsOwnImpressionTags() throws Exception {
        // One single-tag JSON list per comment, so any tag shown on the wrong comment would be
        // caught.
        String[] tags = {"[{\"id\":13,\"name\":\"融资\",\"type\":3}]", "[{\"id\":19,\"name\":\"法务\",\"type\":3}]"};
        for (int i = 0; i < 2; i++) {
            Map<String, String> comment = new LinkedHashMap<>();
            comment.put("id", String.valueOf(i + 1));
            comment.put("order_id", "20001");
            comment.put("muid", "10001");
            comment.put("tomuid", "10002");
            comment.put("content", "评价" + (i + 1));
            comment.put("tags", tags[i]);
            // create_time grows with i, so comment 2 is the newer one and must come first.
            comment.put("create_time", "176390000" + i);
            comment.put("read", "0");
            StandInServer.table("comment").add(comment);
        }
        AppHarness.logIn("13800000001", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileEnterpriserDetailActivity.class);
        Activity profile = AppHarness.open(intent.putExtra("tomuid", "10002"));
        ListView onProfile = (ListView) profile.findViewById(R.id.comment_lv);
        // Two comments plus the trailing count row make three.
        assertTrue(AppHarness.waitFor(() -> onProfile.getAdapter() != null && onProfile.getAdapter().getCount() == 3));
        // newest first
        View newest = onProfile.getAdapter().getView(0, null, onProfile);
        assertEquals("法务 ", ((TextView) newest.findViewById(R.id.impress_comment_tv)).getText().toString());
        View oldest = onProfile.getAdapter().getView(1, null, onProfile);
        assertEquals("融资 ", ((TextView) oldest.findViewById(R.id.impress_comment_tv)).getText().toString());
    }

    @Test
    public void aProfileSharesToASessionAndTheTimelineAndAReportReachesTheServer() throws Exception {
        AppHarness.logIn("13800000001", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileEnterpriserDetailActivity.class);
        ProfileEnterpriserDetailActivity profile = (ProfileEnterpriserDetailActivity) AppHarness.open(intent.putExtra("tomuid", "10002"));
        // Gives the profile a second to load before the top-bar menu is used.
        AppHarness.advance(1000);
        // The first two menu options share the profile; the loop uses one per pass.
        int[] options = {R.id.popup_general_four_line_v_1, R.id.popup_general_four_line_v_2};
        for (int channel = 0; channel < 2; channel++) {
            profile.findViewById(R.id.top_bar_right_rl_1).performClick();
            View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            menu.findViewById(options[channel]).performClick();
            // sent is 1 and then 2; it is copied into a final local so the lambda can capture it.
            int sent = channel + 1;
            // Each share adds one server row and sends one request; its scene is 0 for the first
            // option and 1 for the second, the SDK's session and timeline values.
            assertTrue(AppHarness.waitFor(() -> StandInServer.table("share").size() == sent && WXAPIFactory.lastSent() != null
                    && ((SendMessageToWX.Req) WXAPIFactory.lastSent()).scene == sent - 1));
            SendMessageToWX.Req share = (SendMessageToWX.Req) WXAPIFactory.lastSent();
            // The shared link points at 10002's profile page, and the title is built from that
            // user's name.
            assertTrue(((WXWebpageObject) share.message.mediaObject).webpageUrl.endsWith("/share/profile/10002"));
            assertEquals("李华的主页", share.message.title);
        }

        profile.findViewById(R.id.top_bar_right_rl_1).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_general_four_line_v_4).performClick();
        EditDialog report = (EditDialog) ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.popup_edit_text_ed)).setText("资料不实");
        report.findViewById(R.id.submit_tv).performClick();
        assertTrue(AppHarness.waitFor(() -> !report.isShowing()));
        Map<String, String> complaint = StandInServer.table("complaint").get(0);
        // The stored complaint records reporter 10001, type 2 and the typed text, joined here with
        // '|' so a single assert checks all three.
        assertEquals("10001|2|资料不实", complaint.get("reporter") + "|" + complaint.get("type") + "|" + complaint.get("content"));

        // a share the server refuses (no such user) is told in a toast
        ProfileEnterpriserDetailActivity nobody = (ProfileEnterpriserDetailActivity) AppHarness.open(intent.putExtra("tomuid", "10099"));
        AppHarness.advance(1000);
        nobody.findViewById(R.id.top_bar_right_rl_1).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_general_four_line_v_1).performClick();
        // The toast must show exactly the refusal text the server returns for this share.
        assertTrue(AppHarness.waitFor(() -> "参数错误(1001)".equals(toast())));
    }

    @Test
    public void commentsComeInPagesThoseTheOwnerSawAreReadAndAPullBringsInANewOne() throws Exception {
        List<Map<String, String>> comments = StandInServer.table("comment");
        for (int i = 1; i <= 12; i++) {
            Map<String, String> comment = new LinkedHashMap<>();
            // Every column first gets an empty value so the row has the table's full shape; only
            // id, parties, content and read are set after.
            for (String column : "id|order_id|muid|tomuid|content|tags|create_time|read".split("\\|")) {
                comment.put(column, "");
            }
            comment.put("id", String.valueOf(i));
            comment.put("muid", "10001");
            comment.put("tomuid", "10002");
            comment.put("content", "评价" + i);
            comment.put("read", "0");
            comments.add(comment);
        }
        CommentsActivity list = (CommentsActivity) openFromMe("13800000002", "secret2", R.id.evaluate_rl);
        assertTrue(AppHarness.waitFor(() -> list.commentAdapter.getCount() > 0));
        // The first page holds 10 of the 12 comments, newest id first, and has_more 1 says more
        // follow.
        assertEquals(10, list.commentAdapter.getCount());
        assertEquals("评价12", ((CommentEntity) list.commentAdapter.getItem(0)).getContent());
        assertEquals(12, list.commentTotal.getComment_total());
        assertEquals(1, list.commentTotal.getHas_more());
        StringBuilder read = new StringBuilder();
        for (Map<String, String> comment : comments) {
            read.append(comment.get("read"));
        }
        // read flags in table order: ids 1 and 2, left off the first page, stay 0, and ids 3 to
        // 12, the ten shown, become 1.
        assertEquals("001111111111", read.toString());

        // Copies the last row so the new comment has every column, then gives it id 13.
        Map<String, String> newer = new LinkedHashMap<>(comments.get(comments.size() - 1));
        newer.put("id", "13");
        newer.put("content", "评价13");
        comments.add(newer);
        // Zero close durations let the pull-to-refresh finish without waiting on its closing
        // animations.
        list.refreshLayout.setDurationToClose(0);
        list.refreshLayout.setDurationToCloseHeader(0);
        list.refreshLayout.autoRefresh();
        // After the refresh the new comment heads the list and the total rises from 12 to 13.
        assertTrue(AppHarness.waitFor(() -> "评价13".equals(((CommentEntity) list.commentAdapter.getItem(0)).getContent())));
        assertEquals(13, list.commentTotal.getComment_total());
    }

    @Test
    public void theCommentScreenStopsLoadingForAnExpertWithNoMainSkillsToPraise() throws Exception {
        // Gives expert 10002 an empty JSON array of main skills, so there are no tags to offer.
        RegisterJobsTest.user("muid", "10002").put("main_skill_info", "[]");
        AppHarness.logIn("13800000001", "secret1");
        RecommendEditActivity edit = openCommentEditor(1, "10002");
        // The loading dialog must close even though there are no tags, and the adapter stays
        // empty.
        assertTrue(AppHarness.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(0, edit.tagAdapter.getCount());
    }

    @Test
    public void thePullToZoomProfileScreensOpenOnAProfile() throws Exception {
        AppHarness.logIn("13800000001", "secret1");
        // Runs the same checks on both pull-to-zoom profile screens.
        for (Class<?> screen : new Class<?>[] {ProfileEnterpriserDetailActivityBat.class, ProfileZhuantouDetailActivity.class}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("tomuid", "10002");
            Activity profile = AppHarness.open(intent);
            // Name and price are read from the header view of PullToZoomListViewEx rather than
            // from the activity's own layout.
            View header = ((in.srain.cube.views.ptr.ptz.PullToZoomListViewEx) profile.findViewById(R.id.listview_lv)).getHeaderView();
            TextView name = (TextView) header.findViewById(R.id.user_name_tv);
            assertTrue(screen.getSimpleName(), AppHarness.waitFor(() -> "李华".equals(name.getText().toString())));
            assertEquals("500元", ((TextView) header.findViewById(R.id.price_tv)).getText().toString());
        }
    }
}
