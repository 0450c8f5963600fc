/*
 * Runs the order flows end to end: the app's screens and managers talk to StandInServer, and the
 * test reads and edits that server's tables directly to set up each case and check the result.
 * Helpers open an order screen and wait until it has loaded, poll until the shown status words,
 * the header colour and the server row all agree, press whichever dialog button reads OK, and turn
 * a manager callback into a string. Much of the behaviour depends on who is logged in, so
 * AppHarness.logIn is always called before opening the screens it affects. Global switches such as
 * WXAPIFactory's paid flag and WeChat withdraw are reset after every test, so one test's payment
 * state cannot leak into the next.
 */
package com.evlevia.android.zhuantou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evlevia.android.zhuantou.AppHarness;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.MeetOrder;

import in.srain.cube.views.ptr.PtrFrameLayout;
import io.rong.imkit.fragment.ConversationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.repository.OrderApi;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.repository.WeChatPayManager;
import com.evlevia.android.zhuantou.service.WNSPushService;
import com.evlevia.android.zhuantou.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import standin.StandInServer;

/** The order jobs from the program's start against the stand-in server: list, book, accept or refuse, cancel, pay, chat, meeting done. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Before
    public void start() throws Exception {
        AppHarness.start();
    }

    @After
    public void stop() {
        WXAPIFactory.setPaid(false);
        WeChatPayManager.getInstance().setWithdrawEnabled(false);
        AppHarness.stop();
    }

    /**
     * Searches the order rows one by one; the returned map is the row itself, so the tests' put
     * calls on it change what the server later answers, and null means no order has that id.
     */
    private static Map<String, String> order(String id) {
        for (Map<String, String> row : StandInServer.table("order")) {
            if (id.equals(row.get("order_id"))) {
                return row;
            }
        }
        return null;
    }

    /** A copy of a seed order under a new id, as the test's own state on the server. */
    private static void copy(String from, String id, String status) {
        // Copies the seed row so the seed stays unchanged; every other field, such as both users
        // and the price, carries over. The source id must exist, or the copy constructor gets null
        // and throws.
        Map<String, String> row = new LinkedHashMap<>(order(from));
        row.put("order_id", id);
        row.put("status", status);
        // Appended at the end of the table, so later reads of the list see it after the seed
        // orders.
        StandInServer.table("order").add(row);
    }

    /** The order screen for the order, once it shows it. */
    private static Activity orderScreen(Class<? extends Activity> type, String id) throws Exception {
        // The screen hides empty_iv once its order has loaded, so the wait marks the point where
        // its views hold that order's data.
        Activity screen = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), type).putExtra("order_id", id));
        assertTrue(AppHarness.waitFor(() -> screen.findViewById(R.id.empty_iv).getVisibility() == View.GONE));
        return screen;
    }

    /** Waits until the order screen shows the status's words, in its colour for that side. */
    private static void shows(Activity screen, String id, int status, boolean receiver, String words) throws InterruptedException {
        // getStatusColor gives a colour string for the side and status, and parseColor turns it
        // into the int that the header's ColorDrawable reports.
        int colour = Color.parseColor(OrderApi.getStatusColor(receiver, true, status));
        View head = screen.findViewById(R.id.head_rl);
        // All three checks must pass in the same poll: the server status, the subtitle and the
        // header colour. A screen that updates its words before its colour therefore keeps the
        // wait going.
        assertTrue(AppHarness.waitFor(() -> String.valueOf(status).equals(order(id).get("status"))
                && words.equals(text(screen.getWindow().getDecorView(), R.id.status_subdes_tv))
                && head.getBackground() instanceof ColorDrawable && ((ColorDrawable) head.getBackground()).getColor() == colour));
    }

    /** Clicks the shown dialog's button that reads "OK". */
    private static void confirm() {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String ok = RuntimeEnvironment.getApplication().getString(R.string.ok);
        // The OK label can sit on either button depending on the dialog, so both ids are checked
        // by their text; if neither reads OK, nothing is clicked and the test fails later on its
        // own wait.
        for (int id : new int[] {R.id.btn_ok, R.id.btn_cancel}) {
            if (ok.equals(text(dialog, id))) {
                dialog.findViewById(id).performClick();
            }
        }
    }

    /** What the server answers a manager's request: "ok", or the message the callback hands on. */
    private static String answer(Consumer<ItemListener> request) throws InterruptedException {
        // A one-element array lets the anonymous listener store the answer, which the method reads
        // after waiting; onItemAdded counts as success and onItemRemoved passes on the server's
        // message.
        String[] result = new String[1];
        request.accept(new ItemListener() {
            @Override
            public void onItemAdded(int code, Object data) {
                result[0] = "ok";
            }

            @Override
            public void onItemRemoved(int code, Object message) {
                result[0] = String.valueOf(message);
            }
        });
        // Fails if neither callback runs before waitFor gives up.
        assertTrue(AppHarness.waitFor(() -> result[0] != null));
        return result[0];
    }

    private static String started() throws InterruptedException {
        return AppHarness.nextStarted().getComponent().getClassName();
    }

    /** Opens the chat screen's "more" menu and picks the option on the given row. */
    private static void menu(Activity chat, int row) {
        // The top bar's right-hand button opens the popup; the row is then found in the latest
        // popup's content view.
        chat.findViewById(R.id.top_bar_right_rl_1).performClick();
        popup().getContentView().findViewById(row).performClick();
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the app's custom toast layout rather than the toast's plain text; returns null
        // when no toast has been shown yet.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.show_text_tv)).getText().toString();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** My home list's rows once its first row is the order: the other side's name and the order's words. */
    private static View homeRow(String orderId) throws Exception {
        // Opens a new main screen on each call, so a logIn made between calls is picked up. The
        // row view is built from the adapter with no view to reuse.
        ListView list = (ListView) AppHarness.openMain().findViewById(R.id.list2_item_lv);
        assertTrue(AppHarness.waitFor(() -> list.getAdapter().getCount() > 0 && orderId.equals(listed(list, 0))));
        return list.getAdapter().getView(0, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String listed(ListView list, int position) {
        return ((MeetOrder) list.getAdapter().getItem(position)).getOrder_id();
    }

    /** The home tab lists my orders, latest changed first; a pull refreshes them. */
    @Test
    public void homeListsMyOrdersAndPullRefreshes() throws Exception {
        // the expert has gone anonymous: his rows show no name
        RegisterJobsTest.user("muid", "10002").put("is_anonymous", "1");
        AppHarness.logIn("13800000001", "secret1");
        Activity main = AppHarness.openMain();
        ListView list = (ListView) main.findViewById(R.id.list2_item_lv);
        // The list shows this user's three seed orders once the first load has finished.
        assertTrue(AppHarness.waitFor(() -> list.getAdapter().getCount() == 3));
        assertEquals("20003", listed(list, 0));
        View first = list.getAdapter().getView(0, null, list);
        // The anonymous flag set above replaces the other side's name on the row.
        assertEquals("匿名用户", text(first, R.id.name_tv));
        // The description starts with the order number followed by a line with the order time.
        assertTrue(text(first, R.id.desc_tv).startsWith("订单号：20003\n下单时间："));
        assertEquals("20001", listed(list, 2));

        // the expert accepts 20002 elsewhere; a pull brings its new state to the top
        order("20002").put("status", "3");
        // Unix seconds for now, later than the other rows' times, so a newest-first sort must put
        // 20002 at the top.
        order("20002").put("modify_time", String.valueOf(System.currentTimeMillis() / 1000));
        PtrFrameLayout pull = (PtrFrameLayout) main.findViewById(R.id.pull_to_refresh_fl);
        // the host's clock stands still while the looper idles, so the header moves at once
        pull.setDurationToClose(0);
        pull.setDurationToCloseHeader(0);
        pull.autoRefresh();
        // Waiting on the first row proves that the pull reloaded the rows and sorted them again.
        assertTrue(AppHarness.waitFor(() -> "20002".equals(listed(list, 0))));
        // The pull replaces the rows instead of adding to them, so the count stays at three.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(3, ((MeetOrder) list.getAdapter().getItem(0)).getStatus());
        // A click on position 0 opens the status screen, with the order id passed as an extra.
        list.performItemClick(null, 0, 0);
        Intent opened = AppHarness.nextStarted();
        assertEquals(OrderStatusActivity.class.getName() + "|20002", opened.getComponent().getClassName() + "|"
                + opened.getStringExtra("order_id"));
    }

    /** Booking from an expert's profile (去约见 once the review passed, the date screen's check, the picked date) reaches both users' lists. */
    @Test
    public void bookAMeeting() throws Exception {
        AppHarness.logIn("13800010104", "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileEnterpriserDetailActivity.class);
        Activity profile = AppHarness.open(intent.putExtra("tomuid", "10002"));
        // The button text is set only after the profile has loaded, so clicking earlier would not
        // test the booking path.
        assertTrue(AppHarness.waitFor(() -> "去约见".equals(text(profile.getWindow().getDecorView(), R.id.date_tv))));
        profile.findViewById(R.id.date_rl).performClick();
        Intent toDate = AppHarness.nextStarted();
        assertEquals(DateQuestionActivity.class.getName() + "|李华", toDate.getComponent().getClassName() + "|" + toDate.getStringExtra("name"));
        Activity date = AppHarness.open(toDate);
        // The date screen shows the expert's price from the profile, in yuan.
        assertEquals("500元", text(date.getWindow().getDecorView(), R.id.price_tv));

        // Submitting with no question only shows the minimum-length toast; no order is created.
        date.findViewById(R.id.date_tv).performClick();
        assertEquals("请输入问题,至少10字", toast());
        date.findViewById(R.id.date_rl).performClick();
        // Item index 2 of the time dialog is the choice shown as 周末; the server later stores it as
        // the meet_timeval checked below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("周末", text(date.getWindow().getDecorView(), R.id.date_time_tv));
        ((EditText) date.findViewById(R.id.input1_et)).setText("想了解早期团队的股权怎么分配比较合理");
        date.findViewById(R.id.date_tv).performClick();
        // The popup appears only after the server has stored the new order, which takes the next
        // id after the three seed orders.
        assertTrue(AppHarness.waitFor(() -> order("20004") != null && popup() != null));
        Map<String, String> row = order("20004");
        // Booker, expert, status 1 for a new request, price and meet time are joined into one
        // string, so a mismatch shows every field at once.
        assertEquals("10104|10002|1|500|45", String.join("|", row.get("opuser"), row.get("touser"), row.get("status"),
                row.get("price"), row.get("meet_timeval")));
        assertTrue(row.get("problems").contains("股权怎么分配"));
        // Accepting the popup's button closes the date screen.
        popup().getContentView().findViewById(R.id.popup_accept_genera_button).performClick();
        assertTrue(date.isFinishing());

        // Each side's home list names the other user, so the same order shows a different name
        // after the login switch.
        assertEquals("李华", text(homeRow("20004"), R.id.name_tv));
        AppHarness.logIn("13800000002", "secret2");
        View row2 = homeRow("20004");
        assertEquals("孙伟", text(row2, R.id.name_tv));
        assertEquals("孙伟向你发起了约见，请尽快处理", text(row2, R.id.status_tv));
    }

    /** The expert accepts one order and refuses another with a config reason; the booker cancels a third. */
    @Test
    public void acceptRefuseAndCancel() throws Exception {
        // Two more pending copies let the expert refuse one and the booker cancel the other,
        // without depending on the order of the steps.
        copy("20002", "20005", "1");
        copy("20002", "20006", "1");
        AppHarness.logIn("13800000002", "secret2");
        Activity status = orderScreen(OrderStatusActivity.class, "20002");
        // receiver is true because the logged-in user is the expert, which picks the expert's
        // words and colour.
        shows(status, "20002", 1, true, "张明向你发起了约见，请尽快处理");
        assertEquals(View.VISIBLE, status.findViewById(R.id.order_check_ly).getVisibility());
        status.findViewById(R.id.accept_tv).performClick();
        confirm();
        // Accepting moves the order from status 1 to status 3, waiting for payment.
        shows(status, "20002", 3, true, "你已接受约见，等待对方支付");

        status = orderScreen(OrderStatusActivity.class, "20005");
        status.findViewById(R.id.refuse_tv).performClick();
        Activity refuse = AppHarness.open(AppHarness.nextStarted());
        // Committing without a reason only shows a toast and leaves the order pending.
        refuse.findViewById(R.id.commit_tv).performClick();
        assertEquals("请选择婉拒的理由", toast());
        refuse.findViewById(R.id.reason_select_rl).performClick();
        // List index 1 is stored on the server as refuse_reason_id 2 together with that reason's
        // text.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        refuse.findViewById(R.id.commit_tv).performClick();
        shows(status, "20005", 2, true, "你已婉拒：问题不在我的擅长范围");
        // The refuse screen closes itself after a successful commit.
        assertTrue(refuse.isFinishing());
        assertEquals("2|问题不在我的擅长范围", order("20005").get("refuse_reason_id") + "|" + order("20005").get("refuse_reason"));

        AppHarness.logIn("13800000001", "secret1");
        status = orderScreen(OrderStatusActivity.class, "20006");
        // receiver is false because the booker is now logged in.
        shows(status, "20006", 1, false, "约见已发送，等待李华接受");
        status.findViewById(R.id.top_bar_right_rl_1).performClick();
        // The fifth row of the menu is the cancel option; it asks for confirmation first.
        popup().getContentView().findViewById(R.id.popup_general_four_line_v_5).performClick();
        confirm();
        // Cancelling moves the pending order to status 4.
        shows(status, "20006", 4, false, "你已取消约见");
    }

    /** Paying through WeChat leaves the order unpaid until the test pays; then the server moves it on and the chat opens. */
    @Test
    public void payAnAcceptedOrder() throws Exception {
        AppHarness.logIn("13800000001", "secret1");
        Activity status = orderScreen(OrderStatusActivity.class, "20003");
        // The pay button shows the order's price as accepted.
        assertEquals("立即付500元", text(status.getWindow().getDecorView(), R.id.pay_tv));
        status.findViewById(R.id.pay_tv).performClick();
        Intent payIntent = AppHarness.nextStarted();
        // Built with a controller instead of AppHarness.open so the test can pause and resume the
        // pay screen around the WeChat round trip.
        ActivityController<OrderPayActivity> pay = Robolectric.buildActivity(OrderPayActivity.class, payIntent).setup();
        assertEquals("500元", text(pay.get().getWindow().getDecorView(), R.id.price_tv));

        // The first pass leaves the order unpaid and the second pays it; each pass must get a new
        // prepay id from the server.
        for (boolean paid : new boolean[] {false, true}) {
            // Read before the click so the wait below can see the server replace it.
            String prepays = order("20003").get("prepay_id");
            pay.get().findViewById(R.id.wx_pay_rl).performClick();
            assertTrue(AppHarness.waitFor(() -> !java.util.Objects.equals(order("20003").get("prepay_id"), prepays)));
            if (paid) {
                // the test pays: the WeChat stand-in answers paid and WeChat's notice reaches the server
                WXAPIFactory.setPaid(true);
                // Setting wx_paid to the current prepay id marks that prepay as paid on the
                // server.
                order("20003").put("wx_paid", order("20003").get("prepay_id"));
            }
            // WeChat is shown, answers the app (WXEntryActivity) and hands back to the pay screen
            pay.pause();
            AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
            pay.resume();
            if (!paid) {
                // Unpaid, the server answers code 1203, shown in the toast; the order stays at
                // status 3 and the pay screen stays open for the second pass.
                assertTrue(AppHarness.waitFor(() -> "订单尚未支付(1203)".equals(toast())));
                assertEquals("3", order("20003").get("status"));
                assertFalse(pay.get().isFinishing());
            }
        }
        assertTrue(AppHarness.waitFor(() -> pay.get().isFinishing()));
        // After payment the server moves the order to status 7.
        assertEquals("7", order("20003").get("status"));
        // Even with RESULT_CANCELED as the pay screen's result, the status screen goes on to open
        // the order's chat, as the next assertions check.
        shadowOf(status).receiveResult(payIntent, Activity.RESULT_CANCELED, null);
        Intent chat = AppHarness.nextStarted();
        assertEquals(OrderConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("20003", chat.getStringExtra("order_id"));
    }

    /** The main screen connects IM with the server's token; the chat screen of a paid order and its menu. */
    @Test
    public void chatAboutAPaidOrder() throws Exception {
        // A paid copy of 20003, so the chat's menu and buttons act on status 7 without changing
        // the seed.
        copy("20003", "20007", "7");
        MainActivity main = (MainActivity) AppHarness.openMain();
        // The main screen opens before login, so the IM connection must come from the later login.
        AppHarness.logIn("13800000001", "secret1");
        assertTrue(AppHarness.waitFor(() -> main.imConnected));
        Map<String, String> user = null;
        // The last matching row wins; user stays null if 10001 is missing, and the assertion below
        // then throws.
        for (Map<String, String> row : StandInServer.table("user")) {
            user = "10001".equals(row.get("muid")) ? row : user;
        }
        assertEquals(user.get("im_token"), UserManager.getInstance().getUser().getImToken());

        // the more menu opens while the order is still loading
        Activity chat = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), OrderConversationActivity.class)
                .putExtra("order_id", "20007"));
        chat.findViewById(R.id.top_bar_right_rl_1).performClick();
        assertTrue(popup().isShowing());
        popup().dismiss();
        assertTrue(AppHarness.waitFor(() -> chat.findViewById(R.id.empty_iv).getVisibility() == View.GONE));
        View screen = chat.getWindow().getDecorView();
        // Tip, check-button text and the other side's name, joined so all three are compared at
        // once.
        assertEquals("待碰面|等待专头确认|李华", text(screen, R.id.meet_tips_tv) + "|" + text(screen, R.id.meet_check_tv)
                + "|" + text(screen, R.id.user_name_tv));
        assertTrue(((OrderConversationActivity) chat).getSupportFragmentManager().findFragmentById(R.id.conversation)
                instanceof ConversationFragment);
        // The chat id is the order id with the order_ prefix.
        assertEquals("order_20007", ((OrderConversationActivity) chat).chatId);

        // The third row of the menu opens the contact-us screen.
        menu(chat, R.id.popup_general_four_line_v_3);
        assertEquals(SettingContactusActivity.class.getName(), started());
        menu(chat, R.id.popup_general_four_line_v_4);
        android.app.Dialog complaint = ShadowDialog.getLatestDialog();
        complaint.findViewById(R.id.submit_tv).performClick();
        // Submitting an empty complaint only shows a toast and keeps the dialog open.
        assertEquals("请填写反馈原因", toast());
        ((EditText) complaint.findViewById(R.id.popup_edit_text_ed)).setText("对方迟迟不回复消息");
        complaint.findViewById(R.id.submit_tv).performClick();
        // A filled complaint is sent and the dialog closes.
        assertTrue(AppHarness.waitFor(() -> !complaint.isShowing()));
        // a paid order is not cancelled here: the hint says to contact us
        menu(chat, R.id.popup_general_four_line_v_5);
        popup().getContentView().findViewById(R.id.popup_hint_genera_button).performClick();
        assertEquals(SettingContactusActivity.class.getName(), started());
        // The order stays paid because the cancel option only points to contact us.
        assertEquals("7", order("20007").get("status"));

        chat.findViewById(R.id.date_again_tv).performClick();
        Intent again = AppHarness.nextStarted();
        assertEquals(DateQuestionActivity.class.getName(), again.getComponent().getClassName());
        // Booking again carries the expert's muid, name and price from this order into the date
        // screen.
        assertEquals("10002|李华|500", again.getStringExtra("tomuid") + "|" + again.getStringExtra("name") + "|"
                + again.getIntExtra("price", 0));
    }

    /** The expert, then the booker confirm the meeting, which offers the comment; a server push refreshes an open chat. */
    @Test
    public void meetingDone() throws Exception {
        // Two paid copies: one for the two confirmations in turn, one for the push refresh.
        copy("20003", "20008", "7");
        copy("20003", "20009", "7");
        AppHarness.logIn("13800000002", "secret2");
        Activity chat = orderScreen(OrderConversationActivity.class, "20008");
        chat.findViewById(R.id.meet_check_tv).performClick();
        confirm();
        View expert = chat.getWindow().getDecorView();
        // After the expert confirms, the order moves to status 10 and the expert's button reads
        // 等待对方确认.
        assertTrue(AppHarness.waitFor(() -> "等待对方确认".equals(text(expert, R.id.meet_check_tv))));
        assertEquals("10", order("20008").get("status"));

        AppHarness.logIn("13800000001", "secret1");
        chat = orderScreen(OrderConversationActivity.class, "20008");
        // No click comes before confirm here: opening the booker's chat at status 10 shows the
        // confirmation dialog by itself.
        confirm();
        View booker = chat.getWindow().getDecorView();
        assertTrue(AppHarness.waitFor(() -> "碰面已完成".equals(text(booker, R.id.meet_check_tv))));
        // Both confirmations move the order to status 11 and show the comment option.
        assertEquals("11", order("20008").get("status"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.order_check_ly).getVisibility());
        chat.findViewById(R.id.recomment_tv).performClick();
        Intent comment = AppHarness.nextStarted();
        assertEquals(RecommendEditActivity.class.getName(), comment.getComponent().getClassName());
        // comment_type 1 is the value the booker's comment screen receives for this order.
        assertEquals("20008|10002|1", comment.getStringExtra("order_id") + "|" + comment.getStringExtra("tomuid") + "|"
                + comment.getIntExtra("comment_type", 0));

        // the expert confirms 20009 elsewhere; the server's push reaches the app's push service
        Activity open = orderScreen(OrderConversationActivity.class, "20009");
        // The status change is written straight into the server row, as if the expert had
        // confirmed elsewhere.
        order("20009").put("status", "10");
        // Drains services started earlier, so the wait below can only see the one started by this
        // push.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // earlier pushes
        }
        // The push must return a positive value before the test waits for the service start.
        assertTrue(StandInServer.push("1", "20009".getBytes("UTF-8")) > 0);
        Intent[] pushed = new Intent[1];
        // Assigning inside the condition keeps the intent that ended the wait, since
        // getNextStartedService removes it from the queue.
        assertTrue(AppHarness.waitFor(() -> (pushed[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null));
        // Robolectric only records the service start, so the test creates the service and runs its
        // command by hand with the pushed intent.
        Robolectric.buildService(WNSPushService.class, pushed[0]).create().startCommand(0, 1);
        View refreshed = open.getWindow().getDecorView();
        // The open chat reloads and shows the booker's prompt for status 10.
        assertTrue(AppHarness.waitFor(() -> "确认碰面完成".equals(text(refreshed, R.id.meet_check_tv))));
    }

    /** The server refuses a move by the wrong side or from the wrong status, and the order stays. */
    @Test
    public void movesTheServerRefuses() throws Exception {
        OrderApi orders = OrderApi.getInstance();
        AppHarness.logIn("13800000001", "secret1");
        // The booker may not accept, refuse or confirm as the expert, which gives code 1201.
        // Cancelling 20003 at status 3 fails with 1202 because of its status.
        assertEquals("无权操作该订单(1201)", answer(l -> orders.acceptOrder("20002", l)));
        assertEquals("无权操作该订单(1201)", answer(l -> orders.refuseOrder("20002", "1", "时间不合适", l)));
        assertEquals("无权操作该订单(1201)", answer(l -> orders.confirmMeet("20003", l)));
        assertEquals("订单状态已变化，请刷新(1202)", answer(l -> UserManager.getInstance().cancelOrder("20003", l)));
        AppHarness.logIn("13800000002", "secret2");
        // The expert may not cancel the booker's order. Accepting 20003 again fails because it is
        // no longer pending, and a withdraw prepay fails with 1201.
        assertEquals("无权操作该订单(1201)", answer(l -> UserManager.getInstance().cancelOrder("20002", l)));
        assertEquals("订单状态已变化，请刷新(1202)", answer(l -> orders.acceptOrder("20003", l)));
        assertEquals("生成提现订单失败(1201)", answer(l -> WeChatPayManager.getInstance().prepay("20003", l)));
        // None of the refused moves changed either order's status.
        assertEquals("1|3", order("20002").get("status") + "|" + order("20003").get("status"));
    }

    /** The home list pages with pass_back: 10 orders, then the rest after the last one shown; another pair's order is not listed. */
    @Test
    public void homeListPagesWithPassBack() throws Exception {
        // Ten pending copies with rising modify_time values, all later than the seeds, so they
        // fill the first page newest first.
        for (int i = 0; i < 10; i++) {
            copy("20002", String.valueOf(20010 + i), "1");
            order(String.valueOf(20010 + i)).put("modify_time", String.valueOf(1765000000 + i));
        }
        copy("20002", "20030", "1");
        // A different booker makes 20030 another pair's order, which must not appear in this
        // user's list.
        order("20030").put("opuser", "10009");
        AppHarness.logIn("13800000001", "secret1");
        Activity main = AppHarness.openMain();
        ListView list = (ListView) main.findViewById(R.id.list2_item_lv);
        // The first page holds 10 orders.
        assertTrue(AppHarness.waitFor(() -> list.getAdapter().getCount() == 10));
        // The newest copy is first and the oldest copy is last.
        assertEquals("20019", listed(list, 0));
        assertEquals("20010", listed(list, 9));
        // Loading more asks for the rows after the last one shown, using pass_back.
        main.findViewById(R.id.loadmore_tv).performClick();
        // 13 rows: the ten copies plus this user's three seed orders, without 20030.
        assertTrue(AppHarness.waitFor(() -> list.getAdapter().getCount() == 13));
        assertEquals("20003|20002|20001", listed(list, 10) + "|" + listed(list, 11) + "|" + listed(list, 12));
        // Once a page returns fewer rows than a full page, the load-more row is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.loadmore_rl).getVisibility());
    }
}
