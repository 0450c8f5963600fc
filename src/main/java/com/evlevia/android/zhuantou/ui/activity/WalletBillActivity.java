/*
 * Settlement-record list with pull-to-refresh, whose work is handed to WalletBillRefreshHandler
 * and to a WalletBillRefreshRunnable posted 100 ms after creation. loadBills shows loading and
 * requests bills through WalletBillListCallback. Message 1002 then shows either the list or the
 * empty layout and ends both the refresh and the loading state. Item taps go to
 * WalletBillItemClickListener.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.BillEntity;
import com.evlevia.android.zhuantou.repository.OrderApi;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.ui.adapter.BillAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

public class WalletBillActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = WalletBillActivity.class.getSimpleName();
    private RelativeLayout emptyLayout;
    private BillAdapter billAdapter;
    private ListView billListView;
    private ScrollView headerScrollView;
    Context context;
    /**
     * 用来跳转
     */
    private Intent intent;

    /**
     * Read by message 1002; null and empty both count as no bills.
     */
    ArrayList<BillEntity> bills;
    private PtrClassicFrameLayout contentLayout;
    private PtrClassicFrameLayout refreshLayout;

    /**
     * Every load shows the loading indicator, and message 1002 dismisses it.
     */
    final void loadBills() {
        showLoading(context);
        OrderApi.getInstance().fetchBills(new WalletBillListCallback(WalletBillActivity.this));
    }


    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                loadBills();
                break;
            case 1002:
                // The empty branch never calls setBills, so the adapter keeps whatever list it
                // had.
                if (bills == null || bills.size() <= 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    billAdapter.setBills(bills);
                }
                // Runs on both branches, so a pull does not stay in the refreshing state once a
                // result arrives.
                refreshLayout.refreshComplete();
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
                intent.setClass(context, SettingNewGuiderActivity.class);
                startActivity(intent);
                break;
            case R.id.pwd_rl:
                UserManager.getInstance();
                if (PreferenceStore.isLogout()) {
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(context, WalletWithDrawActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.about_rl:
                intent.setClass(context, SettingAboutActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_bill);
        billAdapter = new BillAdapter(this);
        context = this;
        // contentLayout and, further down, refreshLayout are looked up by the same id, so they are
        // one view; hiding contentLayout hides the pull-to-refresh frame itself.
        contentLayout = (PtrClassicFrameLayout) this.findViewById(R.id.pull_to_refresh_fl);
        context = this;
        initTopBar();
        intent = new Intent();
        setTopTitle("结算记录");
        leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
        leftTextView.setText(R.string.register_back);
        leftLayout.setOnClickListener(this);
        billListView = (ListView) findViewById(R.id.bill_lv);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_rl);
        // Starts hidden, so the screen does not show empty before the first result.
        emptyLayout.setVisibility(View.GONE);
        billListView.setAdapter(billAdapter);
        billListView.setOnItemClickListener(new WalletBillItemClickListener(this));
        headerScrollView = (ScrollView) findViewById(R.id.rotate_header_scroll_view);
        refreshLayout = (PtrClassicFrameLayout) this.findViewById(R.id.pull_to_refresh_fl);
        // Ties the header's stored last-update time to this activity.
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new WalletBillRefreshHandler(this));
        // The first load starts from a runnable posted 100 ms later on the refresh view.
        refreshLayout.postDelayed(new WalletBillRefreshRunnable(WalletBillActivity.this), 100L);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
