/*
 * Wallet screen that loads the balance shortly after creation and shows an unread badge from
 * PreferenceStore. Three rows lead to the bill list, to the withdraw flow (or to login when logged
 * out) and to invoices. Requests run from uiHandler messages: 1001 shows loading and fetches the
 * balance, 1002 fetches the bound withdraw account, and 1004 hides loading. EventBus events
 * refresh the amounts after a withdrawal and the account name after WeChat authorization.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.event.AuthEvent;
import com.evlevia.android.zhuantou.event.OrderEvent;
import com.evlevia.android.zhuantou.repository.OrderApi;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.repository.WeChatPayManager;

import de.greenrobot.event.EventBus;

public class WalletActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = WalletActivity.class.getSimpleName();
    /**
     * 余额
     */
    TextView balanceText;
    /**
     * 余额描述
     */
    TextView balanceDescText;
    /**
     * 绑定账号
     */
    TextView bindStatusText;
    private RelativeLayout pwdRow;
    private RelativeLayout guiderRow;
    private RelativeLayout aboutRow;

    private Context context;
    /**
     * 余额
     */
    String balance = "0.0";
    private String cachedBalance = "0.0";
    /**
     * Created once in onCreate and reused by every row click. Only the target class changes, so
     * the "balance" extra, once added, is carried on later launches too.
     */
    private Intent intent;
    /**
     * 未读数
     */
    private TextView unreadCountText;


    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                showLoading(context);
                OrderApi.getInstance().fetchBalance(new WalletBalanceCallback(WalletActivity.this));
                break;
            case 1002:
                WeChatPayManager.getInstance().fetchBindWalletAccount(new WalletBindCallback(WalletActivity.this));
                break;
            case 1004:
                dismissLoading();
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_left_rl:
                finish();
                break;
            case R.id.guider_rl:
                // Opening the bill list hides the badge at once; the count stored in
                // PreferenceStore is not changed here.
                unreadCountText.setVisibility(View.GONE);
                intent.setClass(context, WalletBillActivity.class);
                startActivity(intent);
                break;
            case R.id.pwd_rl:
                UserManager.getInstance();
                // A logged-out user is sent to LoginActivity; otherwise the current balance string
                // goes to the withdraw screen.
                if (PreferenceStore.isLogout()) {
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.putExtra("balance", balance);
                    intent.setClass(context, WalletWithDrawActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.about_rl:
                intent.setClass(context, WalletInvoiceActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        context = this;
        initTopBar();
        intent = new Intent();
        setTopTitle(R.string.setting_my_wallet);
        leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
        leftTextView.setText(R.string.register_back);
        balanceText = (TextView) findViewById(R.id.balance_tv);
        balanceDescText = (TextView) findViewById(R.id.balance_desc_tv);
        bindStatusText = (TextView) findViewById(R.id.bind_status_tv);
        pwdRow = (RelativeLayout) findViewById(R.id.pwd_rl);
        pwdRow.setOnClickListener(this);
        guiderRow = (RelativeLayout) findViewById(R.id.guider_rl);
        guiderRow.setOnClickListener(this);
        aboutRow = (RelativeLayout) findViewById(R.id.about_rl);
        aboutRow.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        // Message 1001 runs 100 ms later and starts the balance fetch behind a loading indicator.
        uiHandler.sendEmptyMessageDelayed(1001, 100L);
        unreadCountText = (TextView) findViewById(R.id.profile_wallet_unread_cnt_tv);

        // The badge shows only when the stored wallet count is above zero; zero or less hides it.
        if (PreferenceStore.getWalletCount() > 0) {
            unreadCountText.setVisibility(View.VISIBLE);
        } else {
            unreadCountText.setVisibility(View.GONE);
        }

        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(OrderEvent event) {

        switch (event) {
            case WIDTHDRAW_SUCC:
                // ".00" is appended as text, so a money value of 12 shows as "12.00"; the lock
                // amount goes to the description line in its String.valueOf form.
                balanceText.setText(WeChatPayManager.getInstance().getMoney() + ".00");
                balanceDescText.setText(String.valueOf(WeChatPayManager.getInstance().getLockMoney()));
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(AuthEvent event) {
        switch (event.getType()) {
            case AuthEvent.WX_AUTH_CALLBACK:
                // Puts the bound WeChat account name in brackets, e.g. name A gives "绑定微信(A)".
                bindStatusText.setText("绑定微信(" + WeChatPayManager.getInstance().getAccountName() + ")");
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes and returns true, consuming the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
