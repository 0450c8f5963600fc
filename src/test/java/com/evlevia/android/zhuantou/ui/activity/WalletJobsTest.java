package com.evlevia.android.zhuantou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlevia.android.zhuantou.AppHarness;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.service.PollingService;
import com.evlevia.android.zhuantou.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The wallet jobs (balance, bills, withdraw, bind WeChat, invoice) and the unread counts, from the
 * program's start.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @Before
    public void startTheProgram() throws Exception {
        AppHarness.start();
    }

    @After
    public void stop() {
        // The sign-in switch is static, so it is reset here or it would carry into the next test.
        WXAPIFactory.setSignedIn(false);
        AppHarness.stop();
    }

    /** The next screen the app starts of the given kind, opened. */
    static <T extends Activity> T opened(Class<T> type) throws Exception {
        Intent next = AppHarness.nextStarted();
        // Intents of other screens are consumed while skipping, so a later call cannot find them.
        // Screens must be awaited in the order the app starts them.
        while (!type.getName().equals(next.getComponent().getClassName())) {
            next = AppHarness.nextStarted();
        }
        return type.cast(AppHarness.open(next));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        // Reads the text inside the app's own toast view; only the latest toast is seen, so an
        // earlier one is lost once another appears.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.show_text_tv)).getText().toString();
    }

    /** The main screen from the start, logged in, its "me" tab shown. */
    static Activity openProfile(String phone, String password) throws Exception {
        Activity main = AppHarness.openMain();
        AppHarness.logIn(phone, password);
        main.findViewById(R.id.main_tab_profile_tv).performClick();
        // Gives the tab switch 200 ms of harness time to lay out the "me" rows before one is
        // clicked.
        AppHarness.advance(200);
        return main;
    }

    /** Logged in from the start, the "me" tab's wallet row: the wallet once both its answers show. */
    static WalletActivity openWallet(String phone, String password) throws Exception {
        openProfile(phone, password).findViewById(R.id.wallet_rl).performClick();
        WalletActivity wallet = opened(WalletActivity.class);
        // The bind status text starts empty, so a non-empty value marks that the screen has filled
        // in.
        assertTrue(AppHarness.waitFor(() -> !text(wallet, R.id.bind_status_tv).isEmpty()));
        return wallet;
    }

    /**
     * Adds an order from 10001 to the expert 10002 to the server table, with a Unix-seconds modify
     * time. In these tests status "7" shows as money still waiting for the meeting, and "11" shows
     * as a paid bill.
     */
    private static Map<String, String> order(String id, String status, String price, String time) {
        Map<String, String> order = new LinkedHashMap<>();
        order.put("order_id", id);
        order.put("opuser", "10001");
        order.put("touser", "10002");
        order.put("status", status);
        order.put("price", price);
        order.put("modify_time", time);
        StandInServer.table("order").add(order);
        return order;
    }

    /**
     * First row of the table owned by that muid, or null if none.
     */
    private static Map<String, String> row(String table, String muid) {
        for (Map<String, String> row : StandInServer.table(table)) {
            if (muid.equals(row.get("muid"))) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void walletShowsTheBalanceOfMetOrdersTheLockedMoneyAndTheBoundAccount() throws Exception {
        // The seeded 500 stays the balance, while this 300 only shows in the pending line.
        order("20902", "7", "300", "1763900000");
        WalletActivity wallet = openWallet("13800000002", "secret2");
        assertEquals("500.00", text(wallet, R.id.balance_tv));
        assertEquals("另有300元待见面完成后到账", text(wallet, R.id.balance_desc_tv));
        assertEquals("绑定微信(李华)", text(wallet, R.id.bind_status_tv));
    }

    @Test
    public void billListShowsEachMoveAndItsDetail() throws Exception {
        // A status-11 order adds a second bill, listed first as +300 ahead of the seeded bill for
        // order 20001.
        order("20902", "11", "300", "1763900000");
        WalletActivity wallet = openWallet("13800000002", "secret2");
        wallet.findViewById(R.id.guider_rl).performClick();
        WalletBillActivity bills = opened(WalletBillActivity.class);
        ListView list = (ListView) bills.findViewById(R.id.bill_lv);
        assertTrue(AppHarness.waitFor(() -> list.getAdapter().getCount() == 2));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("+300", ((TextView) first.findViewById(R.id.coin_tv)).getText().toString());

        // Position 1 and id 1 open the second row, the seeded +500 bill of order 20001.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        WalletBillInfoActivity info = opened(WalletBillInfoActivity.class);
        assertEquals("+500", text(info, R.id.money_tv));
        assertEquals("20001", text(info, R.id.order_id_tv));
        assertEquals("张明的约见", text(info, R.id.remark_tv));
    }

    /** The wallet of the expert 10002 (500 yuan, WeChat bound) and its withdraw screen. */
    private static WalletWithDrawActivity openWithdraw(WalletActivity wallet) throws Exception {
        wallet.findViewById(R.id.pwd_rl).performClick();
        return opened(WalletWithDrawActivity.class);
    }

    @Test
    public void withdrawWithinTheBalanceIsPaidOutAndAnEmptyAmountIsRefusedByTheScreen() throws Exception {
        WalletActivity wallet = openWallet("13800000002", "secret2");
        WalletWithDrawActivity withdraw = openWithdraw(wallet);
        // With the amount empty, the screen refuses on its own check; 100 ms lets its toast
        // appear.
        withdraw.findViewById(R.id.commit_tv).performClick();
        AppHarness.advance(100);
        assertEquals("提现金额最少为1元", toast());

        // The amount field is set directly, because the test shares the activity's package.
        withdraw.cashCntEt.setText("200");
        withdraw.findViewById(R.id.commit_tv).performClick();
        assertTrue(AppHarness.waitFor(withdraw::isFinishing));
        assertTrue(toast(), toast().startsWith("提现请求已处理"));
        // The wallet behind the finished withdraw screen has refreshed: 500 − 200 leaves 300, and
        // nothing is pending.
        assertEquals("300.00", text(wallet, R.id.balance_tv));
        assertEquals("0", text(wallet, R.id.balance_desc_tv));
        Map<String, String> paid = row("withdraw", "10002");
        assertEquals("200", paid.get("money"));
        // The server recorded the payout as a row of 200 with status 1.
        assertEquals("1", paid.get("status"));
    }

    @Test
    public void withdrawAboveWhatTheServerHoldsIsRefusedByIt() throws Exception {
        // The wallet already shows 500, so the screen's own check passes and only the server can
        // refuse.
        WalletActivity wallet = openWallet("13800000002", "secret2");
        // Meanwhile 400 of the 500 were paid out elsewhere (another device of the user).
        Map<String, String> elsewhere = new LinkedHashMap<>();
        elsewhere.put("bill_id", "900001");
        elsewhere.put("muid", "10002");
        elsewhere.put("type", "1");
        elsewhere.put("money", "400");
        elsewhere.put("status", "1");
        elsewhere.put("create_time", "1763900000");
        // With 400 already paid out as status 1, the server holds 100, below the 200 asked.
        StandInServer.table("withdraw").add(elsewhere);

        WalletWithDrawActivity withdraw = openWithdraw(wallet);
        withdraw.cashCntEt.setText("200");
        withdraw.findViewById(R.id.commit_tv).performClick();
        assertTrue(AppHarness.waitFor(withdraw::isFinishing));
        assertEquals("生成提现订单失败", toast());
        // Still just the seeded row: the refused request left no withdraw row behind.
        assertEquals(1, StandInServer.table("withdraw").size());
    }

    @Test
    public void bindingWeChatTakesItsSignInTheSmsCodeAndThePassword() throws Exception {
        // User 10001 starts with no bound account.
        WalletActivity wallet = openWallet("13800000001", "secret1");
        assertEquals("未绑定微信账号", text(wallet, R.id.bind_status_tv));
        openWithdraw(wallet).findViewById(R.id.bind_wx_rl).performClick();
        WalletBindWxActivity bind = opened(WalletBindWxActivity.class);

        WXAPIFactory.setSignedIn(true);
        bind.findViewById(R.id.open_wx_tv).performClick();
        // WeChat, done, calls the app back through its entry screen.
        AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
        assertEquals("微信授权成功", text(bind, R.id.open_wx_tv));

        bind.findViewById(R.id.get_verify_code_tv).performClick();
        // Waits until the server has recorded a code for this phone, then types exactly that code.
        assertTrue(AppHarness.waitFor(() -> StandInServer.sentCode("13800000001", "1") != null));
        bind.verifyCodeEdit.setText(StandInServer.sentCode("13800000001", "1"));
        bind.pwdEdit.setText("secret1");
        bind.findViewById(R.id.commit_tv).performClick();
        assertTrue(AppHarness.waitFor(bind::isFinishing));
        // Binding stores an account row for 10001 carrying the WeChat user's name, which the
        // wallet then shows.
        Map<String, String> account = row("wallet_account", "10001");
        assertNotNull(account);
        assertEquals("张明", account.get("name"));
        assertEquals("绑定微信(张明)", text(wallet, R.id.bind_status_tv));
    }

    @Test
    public void invoiceIsAskedForTheFinishedOrder() throws Exception {
        // No order is picked on screen: the invoice is tied to 10001's finished order 20001 of
        // 500, as the server row later shows.
        WalletActivity wallet = openWallet("13800000001", "secret1");
        wallet.findViewById(R.id.about_rl).performClick();
        WalletInvoiceActivity invoice = opened(WalletInvoiceActivity.class);
        invoice.nameEt.setText("张明");
        invoice.titleEt.setText("远航科技有限公司");
        invoice.addressEt.setText("北京市海淀区1号");
        invoice.invoicePhoneEt.setText("13800000001");
        invoice.findViewById(R.id.commit_tv).performClick();
        assertTrue(AppHarness.waitFor(invoice::isFinishing));
        assertEquals("提交成功", toast());
        List<Map<String, String>> invoices = StandInServer.table("invoice");
        assertEquals(1, invoices.size());
        assertEquals("20001", invoices.get(0).get("order_id"));
        assertEquals("500", invoices.get(0).get("money"));
        assertEquals("远航科技有限公司", invoices.get(0).get("company"));
    }

    /**
     * Android's part for PollingService: each start the main screen asks for runs the service (one
     * instance, as Android keeps it), until what the counts show holds or 30 starts pass.
     */
    private static boolean pollUntil(ServiceController<PollingService> polling, BooleanSupplier shown) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The counter only advances when a PollingService start is run, so at most 30 runs happen.
        // When nothing is queued, 500 ms passes so the main screen can ask again. Starts of other
        // services are dropped.
        for (int start = 1; start <= 30 && !shown.getAsBoolean(); ) {
            Intent next = shadowOf(app).getNextStartedService();
            if (next == null) {
                AppHarness.advance(500);
            } else if (PollingService.class.getName().equals(next.getComponent().getClassName())) {
                // Each start is delivered to the same created instance with a rising start id.
                polling.startCommand(0, start++);
                AppHarness.advance(200);
            }
        }
        // A final wait gives the last run's answer time to reach the badges.
        return AppHarness.waitFor(shown);
    }

    private static boolean badge(Activity activity, int id, String count) {
        TextView badge = (TextView) activity.findViewById(id);
        // A badge counts only when it is visible and its text equals the count exactly.
        return badge.getVisibility() == View.VISIBLE && count.equals(badge.getText().toString());
    }

    @Test
    public void theMainScreensPollingShowsNewCommentsAndBillsAsCounts() throws Exception {
        Activity main = openProfile("13800000002", "secret2");
        ServiceController<PollingService> polling = Robolectric.buildService(PollingService.class).create();
        // The first run shows one unread bill (the seeded one) and no comment badge.
        assertTrue(pollUntil(polling, () -> badge(main, R.id.profile_wallet_unread_cnt_tv, "1")));
        assertEquals(View.GONE, main.findViewById(R.id.evaluate_unread_cnt_tv).getVisibility());

        Map<String, String> comment = new LinkedHashMap<>();
        comment.put("id", "1");
        comment.put("order_id", "20001");
        comment.put("muid", "10001");
        comment.put("tomuid", "10002");
        comment.put("read", "0");
        // An unread comment to 10002 plus a new status-11 order should raise the counts to 1
        // comment and 2 bills.
        StandInServer.table("comment").add(comment);
        order("20902", "11", "300", "1763900000");
        assertTrue(pollUntil(polling, () -> badge(main, R.id.evaluate_unread_cnt_tv, "1")
                && badge(main, R.id.profile_wallet_unread_cnt_tv, "2")));
    }

    @Test
    public void theBillCountGoesBackToZeroOnceTheBillsAreSeen() throws Exception {
        Activity main = openProfile("13800000002", "secret2");
        ServiceController<PollingService> polling = Robolectric.buildService(PollingService.class).create();
        assertTrue(pollUntil(polling, () -> badge(main, R.id.profile_wallet_unread_cnt_tv, "1")));
        main.findViewById(R.id.wallet_rl).performClick();
        WalletActivity wallet = opened(WalletActivity.class);
        // The wallet screen repeats the unread bill badge until the bills are opened.
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.profile_wallet_unread_cnt_tv).getVisibility());
        wallet.findViewById(R.id.guider_rl).performClick();
        ListView list = (ListView) opened(WalletBillActivity.class).findViewById(R.id.bill_lv);
        // Seeing the bill list marks the bills read; the next poll must bring the stored wallet
        // count to zero and hide the main badge.
        assertTrue(AppHarness.waitFor(() -> list.getAdapter().getCount() == 1));

        assertTrue(pollUntil(polling, () -> PreferenceStore.getWalletCount() == 0));
        assertEquals(View.GONE, main.findViewById(R.id.profile_wallet_unread_cnt_tv).getVisibility());
    }
}
