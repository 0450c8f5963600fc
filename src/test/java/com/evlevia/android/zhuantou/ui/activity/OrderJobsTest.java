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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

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
        AppHarness.stop();
    }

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
        Map<String, String> row = new LinkedHashMap<>(order(from));
        row.put("order_id", id);
        row.put("status", status);
        StandInServer.table("order").add(row);
    }

    /** The order screen for the order, once it shows it. */
    private static Activity orderScreen(Class<? extends Activity> type, String id) throws Exception {
        Activity screen = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), type).putExtra("order_id", id));
        assertTrue(AppHarness.waitFor(() -> screen.findViewById(R.id.empty_iv).getVisibility() == View.GONE));
        return screen;
    }

    /** Waits until the order screen shows the status in its colour for that side. */
    private static void shows(Activity screen, String id, int status, boolean receiver) throws InterruptedException {
        int colour = Color.parseColor(com.evlevia.android.zhuantou.repository.OrderApi.getStatusColor(receiver, true, status));
        View head = screen.findViewById(R.id.head_rl);
        assertTrue(AppHarness.waitFor(() -> String.valueOf(status).equals(order(id).get("status"))
                && head.getBackground() instanceof ColorDrawable && ((ColorDrawable) head.getBackground()).getColor() == colour));
    }

    /** Clicks the shown dialog's button that reads "OK". */
    private static void confirm() {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String ok = RuntimeEnvironment.getApplication().getString(R.string.ok);
        for (int id : new int[] {R.id.btn_ok, R.id.btn_cancel}) {
            if (ok.equals(text(dialog, id))) {
                dialog.findViewById(id).performClick();
            }
        }
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.show_text_tv)).getText().toString();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** My home list's rows once its first row is the order: the other side's name and the order's words. */
    private static View homeRow(String orderId) throws Exception {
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

    /** Issue 10 job 1: the home tab lists my orders, latest changed first; a pull refreshes them. */
    @Test
    public void homeListsMyOrdersAndPullRefreshes() throws Exception {
        AppHarness.logIn("13800000001", "secret1");
        Activity main = AppHarness.openMain();
        ListView list = (ListView) main.findViewById(R.id.list2_item_lv);
        assertTrue(AppHarness.waitFor(() -> list.getAdapter().getCount() == 3));
        assertEquals("20003", listed(list, 0));
        assertEquals("20001", listed(list, 2));

        // the expert accepts 20002 elsewhere; a pull brings its new state to the top
        order("20002").put("status", "3");
        order("20002").put("modify_time", String.valueOf(System.currentTimeMillis() / 1000));
        PtrFrameLayout pull = (PtrFrameLayout) main.findViewById(R.id.pull_to_refresh_fl);
        // the host's clock stands still while the looper idles, so the header moves at once
        pull.setDurationToClose(0);
        pull.setDurationToCloseHeader(0);
        pull.autoRefresh();
        assertTrue(AppHarness.waitFor(() -> "20002".equals(listed(list, 0))));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(3, ((MeetOrder) list.getAdapter().getItem(0)).getStatus());
    }

    /** Job 1: booking on the date screen (login first, the screen's own check, the picked date) reaches both users' lists. */
    @Test
    public void bookAMeeting() throws Exception {
        // what the expert's profile hands the date screen
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DateQuestionActivity.class)
                .putExtra("name", "李华").putExtra("company", "启明资本").putExtra("position", "投资经理")
                .putExtra("price", 500).putExtra("user_type", 2).putExtra("is_anonymous", 0)
                .putExtra("avatar", "").putExtra("tomuid", "10002");
        Activity date = AppHarness.open(intent);
        assertEquals("500元", text(date.getWindow().getDecorView(), R.id.price_tv));
        date.findViewById(R.id.date_tv).performClick();
        Intent login = AppHarness.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        AppHarness.logIn("13800000001", "secret1");
        shadowOf(date).receiveResult(login, Activity.RESULT_OK, null);
        date = AppHarness.open(AppHarness.nextStarted());

        date.findViewById(R.id.date_tv).performClick();
        assertEquals("请输入问题,至少10字", toast());
        date.findViewById(R.id.date_rl).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("周末", text(date.getWindow().getDecorView(), R.id.date_time_tv));
        ((EditText) date.findViewById(R.id.input1_et)).setText("想了解早期团队的股权怎么分配比较合理");
        date.findViewById(R.id.date_tv).performClick();
        assertTrue(AppHarness.waitFor(() -> order("20004") != null && popup() != null));
        Map<String, String> row = order("20004");
        assertEquals("10001|10002|1|500|45", String.join("|", row.get("opuser"), row.get("touser"), row.get("status"),
                row.get("price"), row.get("meet_timeval")));
        assertTrue(row.get("problems").contains("股权怎么分配"));
        popup().getContentView().findViewById(R.id.popup_accept_genera_button).performClick();
        assertTrue(date.isFinishing());

        assertEquals("李华", text(homeRow("20004"), R.id.name_tv));
        AppHarness.logIn("13800000002", "secret2");
        View row2 = homeRow("20004");
        assertEquals("张明", text(row2, R.id.name_tv));
        assertEquals("张明向你发起了约见，请尽快处理", text(row2, R.id.status_tv));
    }

    /** Job 2: the expert accepts one order and refuses another with a config reason; the booker cancels a third. */
    @Test
    public void acceptRefuseAndCancel() throws Exception {
        copy("20002", "20005", "1");
        copy("20002", "20006", "1");
        AppHarness.logIn("13800000002", "secret2");
        Activity status = orderScreen(OrderStatusActivity.class, "20002");
        shows(status, "20002", 1, true);
        assertEquals(View.VISIBLE, status.findViewById(R.id.order_check_ly).getVisibility());
        status.findViewById(R.id.accept_tv).performClick();
        confirm();
        shows(status, "20002", 3, true);
        assertEquals("你已接受约见，等待对方支付", text(status.getWindow().getDecorView(), R.id.status_subdes_tv));

        status = orderScreen(OrderStatusActivity.class, "20005");
        status.findViewById(R.id.refuse_tv).performClick();
        Activity refuse = AppHarness.open(AppHarness.nextStarted());
        refuse.findViewById(R.id.commit_tv).performClick();
        assertEquals("请选择婉拒的理由", toast());
        refuse.findViewById(R.id.reason_select_rl).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        refuse.findViewById(R.id.commit_tv).performClick();
        shows(status, "20005", 2, true);
        assertTrue(refuse.isFinishing());
        assertEquals("2|问题不在我的擅长范围", order("20005").get("refuse_reason_id") + "|" + order("20005").get("refuse_reason"));

        AppHarness.logIn("13800000001", "secret1");
        status = orderScreen(OrderStatusActivity.class, "20006");
        shows(status, "20006", 1, false);
        status.findViewById(R.id.top_bar_right_rl_1).performClick();
        popup().getContentView().findViewById(R.id.popup_general_four_line_v_5).performClick();
        confirm();
        shows(status, "20006", 4, false);
        assertEquals("你已取消约见", text(status.getWindow().getDecorView(), R.id.status_subdes_tv));
    }
}
