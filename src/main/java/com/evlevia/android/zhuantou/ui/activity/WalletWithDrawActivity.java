/*
 * Lets the user withdraw wallet balance to a bound WeChat account. initView builds the views and
 * shows the balance from WeChatPayManager. commitWithdraw validates the typed amount against that
 * balance, shows loading and requests a type-1 withdraw order. EventBus registration in onCreate
 * lets one mapped AuthEvent type rebuild the views. onResume refreshes the binding label from the
 * stored account name.
 */
package com.evlevia.android.zhuantou.ui.activity;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.event.AuthEvent;
import com.evlevia.android.zhuantou.repository.WeChatPayManager;
import com.evlevia.android.zhuantou.util.StringUtil;

import java.util.HashMap;

public class WalletWithDrawActivity extends BaseActivity implements View.OnClickListener {

    @SuppressWarnings("unused")
    private static final String TAG = WalletWithDrawActivity.class.getSimpleName();
    private TextView bindChangeTv;
    EditText cashCntEt;
    private TextView commitTv;
    private TextView balanceTv;
    private TextView balanceDescTv;
    private TextView bindStatusTv;
    private RelativeLayout bindWxLayout;
    Context context;
    private Intent intent;

    /**
     * Also called from onEventMainThread, so each call recreates the intent, looks up every view
     * again and reattaches all listeners.
     */
    final void initView() {
        context = this;
        initTopBar();
        intent = new Intent();

        setTopTitle("提现");
        leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
        leftTextView.setText(R.string.register_back);
        bindChangeTv = (TextView) findViewById(R.id.bind_change_tv);
        cashCntEt = (EditText) findViewById(R.id.cash_cnt_et);
        bindWxLayout = (RelativeLayout) findViewById(R.id.bind_wx_rl);
        bindWxLayout.setOnClickListener(new WalletWithDrawBindListener(this));
        commitTv = (TextView) findViewById(R.id.commit_tv);
        commitTv.setOnClickListener(new WalletWithDrawClickListener(this));
        cashCntEt.addTextChangedListener(new WithdrawTextWatcher(this));
        balanceTv = (TextView) findViewById(R.id.balance_tv);
        // The balance is shown as a whole number followed by .00; for example, 25 becomes 25.00.
        balanceTv.setText(WeChatPayManager.getInstance().getMoney() + ".00");
        balanceDescTv = (TextView) findViewById(R.id.balance_desc_tv);
        bindStatusTv = (TextView) findViewById(R.id.bind_status_tv);
        leftLayout.setOnClickListener(this);
    }

    /**
     * The amount must be non-empty, parse to a positive int, not start with 0, and not exceed the
     * balance. For example, with a balance of 50: 30 creates an order, 60 and 05 each show a
     * toast, and 0 shows the minimum-amount toast.
     */
    static void commitWithdraw(WalletWithDrawActivity activity) {
        String money = activity.cashCntEt.getText().toString();
        String balance = WeChatPayManager.getInstance().getMoney();
        if (!StringUtil.isEmpty(money) && Integer.parseInt(money) > 0) {
            HashMap<String, String> map = new HashMap<>();
            // The map is built before the leading-zero check, but it is sent only on the branch
            // that passes.
            map.put("type", "1");
            if (money.substring(0, 1).equals("0")) {
                activity.showToast(activity.context, "输入的数字不正确");
            } else if (Integer.parseInt(money) <= Integer.parseInt(balance)) {
                map.put("money", money);
                activity.showLoading(activity.context);
                // Loading is shown before the request, and WithdrawCallback receives the amount
                // string along with the activity.
                WeChatPayManager.getInstance().createWithdrawOrder(map, new WithdrawCallback(activity, money));
            } else {
                activity.showToast(activity.context, "提现金额不能超过钱包余额");
            }
        } else {
            activity.showToast(activity.context, "提现金额最少为1元");
        }
    }

    /**
     * No message ids are matched here.
     */
    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_bar_left_rl:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_withdraw);
        initView();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event type is 1-based: type minus one indexes WithdrawEventSwitchMap.TYPES, and only a
     * mapped value of 2 rebuilds the views.
     */
    public void onEventMainThread(AuthEvent event) {
        switch (WithdrawEventSwitchMap.TYPES[event.getType() - 1]) {
        case 2:
            initView();
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. A non-empty account name is shown with 修改 as the change text;
        // otherwise the unbound message is shown and the change text is cleared.
        if (!WeChatPayManager.getInstance().getAccountName().isEmpty()) {
            bindStatusTv.setText(WeChatPayManager.getInstance().getAccountName() + "的微信账号");
            bindChangeTv.setText("修改");
        } else {
            bindStatusTv.setText("未绑定微信钱包");
            bindChangeTv.setText("");
        }
    }

}
