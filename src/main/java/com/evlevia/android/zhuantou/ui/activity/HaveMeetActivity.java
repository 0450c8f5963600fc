/*
 * Shows the user's list of orders that have had a meeting, reusing the follow list's adapter and
 * entity type. Every load goes through handler message 1002, which fetches from OrderApi with a
 * HaveMeetResultCallback. The refreshing flag chooses between a first page and the next page.
 * Message 1001 stops the indicators. Pull-to-refresh and load-more set the flag and send a 500 ms
 * delayed 1002, and the view is rebuilt on login or logout.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.model.entity.FollowListEntity;
import com.evlevia.android.zhuantou.repository.OrderApi;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.ui.adapter.FollowAdapter;
import com.evlevia.android.zhuantou.ui.widget.XListView.XListView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class HaveMeetActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private static final String TAG = HaveMeetActivity.class.getSimpleName();

    // UI元素
    XListView listView;

    Context context;

    private Intent intent;

    private int userType;

    // 数据成员
    FollowListEntity appointmentListData;
    FollowAdapter adapter;
    /**
     * Here true means "clear and load the first page", the reverse of FollowActivity. It starts
     * true so that the first message loads page one.
     */
    private boolean refreshing = true;

    View loadFailLayout;
    TextView loadFailText;
    ImageView loadFailImage;
    boolean loadFailed = false;

    /**
     * 获取已约见订单列表
     */
    private void loadAppointments(String passBack) {
        // The failure layout is hidden before every fetch, both first-page and next-page.
        loadFailLayout.setVisibility(View.GONE);
        OrderApi.getInstance().fetchHaveMeetOrders(passBack, new HaveMeetResultCallback(this));
    }

    /**
     * 初始化页面
     */
    private void initView(){
        context = this;

        userType = UserManager.getInstance().getUser().getUserType();

        initTopBar();
        intent = new Intent();

        setTopTitle("已约见订单");
        leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
        leftTextView.setText(R.string.register_back);
        leftLayout.setOnClickListener(this);

        adapter = new FollowAdapter(context, userType);

        loadFailLayout = findViewById(R.id.loading_fail_layout);
        loadFailLayout.setOnClickListener(this);
        loadFailText = (TextView) findViewById(R.id.loading_fail_tv);
        loadFailImage = (ImageView) findViewById(R.id.loading_fail_im);

        listView = (XListView) findViewById(R.id.xlist_xlv);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
        listView.showRefreshing();

        // The first load starts 200 ms after the view is built.
        uiHandler.sendEmptyMessageDelayed(1002, 200);
        showLoading(context);

        listView.setOnItemClickListener(new HaveMeetItemClickListener(this));

    }

    /**
     * 处理消息
     * @param msg
     */
    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {

            case 1002: {

                // A first-page load empties the adapter, then fetches with an empty pass-back.
                if (refreshing) {
                    if (adapter != null) {
                        adapter.clear();
                    }
                    loadAppointments("");
                }
                else {
                    // The next page is fetched only when has_more equals 1 and a pass-back token
                    // is present. Otherwise loading stops and load-more is disabled.
                    if (appointmentListData != null && appointmentListData.getHas_more() == 1) {
                        if (appointmentListData.getPass_back() != null) {
                            // The pass-back must parse as JSON, or this line throws.
                            JSONObject passBack = new JSONObject(appointmentListData.getPass_back());
                            listView.setPullLoadEnable(true);
                            loadAppointments(passBack.toString());
                        }
                        else {
                            listView.stopRefresh();
                            listView.stopLoadMore();
                            listView.setPullLoadEnable(false);
                        }
                    }
                    else {
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        listView.setPullLoadEnable(false);
                    }
                }
                break;
            }

            // Ends both the loading dialog and the list's refresh and load-more indicators.
            case 1001: {
                dismissLoading();
                listView.stopRefresh();
                listView.stopLoadMore();
                break;
            }

            default:
                break;
        }
    }

    @Override
    public final void onRefresh() {
        refreshing = true;
        // A pending load is removed before a new one is queued, so several pulls within 500 ms
        // result in one fetch.
        uiHandler.removeMessages(1002);
        uiHandler.sendEmptyMessageDelayed(1002, 500);
    }

    @Override
    public final void onLoadMore() {
        // False selects the next-page branch in onMessage.
        refreshing = false;
        uiHandler.removeMessages(1002);
        uiHandler.sendEmptyMessageDelayed(1002, 500);
    }

    /**
     * 系统按钮点击
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.top_bar_left_rl: {
                finish();
                break;
            }

            case R.id.loading_fail_layout: {
                // The retry tap does something only once a load has been marked failed.
                if (loadFailed) {
                    uiHandler.removeMessages(1002);
                    uiHandler.sendEmptyMessage(1002);
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * 系统回调接口
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_list);
        initView();
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Login and logout both rebuild the screen and fetch the list again.
     */
    public void onEventMainThread(LoginEvent event) {
        switch (event) {
            case LOGIN_OK:
                initView();
                break;
            case LOGIN_OUT:
                initView();
                break;
            default:
                break;
        }
    }

    /**
     * 系统返回键监听
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
