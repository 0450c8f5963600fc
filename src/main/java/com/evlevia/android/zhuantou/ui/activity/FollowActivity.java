/*
 * Shows a paged list of followed users. With no "tomuid" extra it lists the current user's
 * followings; with one, it lists the people who follow that user. Every load goes through handler
 * message 1002. onMessage chooses between the first page and the next page from the refreshing
 * flag, then calls AuthManager with a callback object that receives the result. Message 1001 stops
 * the loading indicators. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, and rebuilds the whole view on login or logout.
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
import com.evlevia.android.zhuantou.repository.AuthManager;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.ui.adapter.FollowAdapter;
import com.evlevia.android.zhuantou.ui.widget.XListView.XListView;
import com.evlevia.android.zhuantou.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class FollowActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private static final String TAG = FollowActivity.class.getSimpleName();

    // UI元素
    XListView listView;

    Context context;

    private Intent intent;

    /**
     * Read from the current user when the view is built, and passed to FollowAdapter.
     */
    private int userType;

    // 数据成员
    FollowListEntity followListData;
    FollowAdapter adapter;
    /**
     * Null or empty selects the current user's own list; otherwise it selects the followers of
     * this muid.
     */
    private String targetUid;
    /**
     * Here true means "fetch the next page" and false means "clear and fetch the first page".
     * onLoadMore is what sets it to true.
     */
    private boolean refreshing = false;

    View loadFailLayout;
    TextView loadFailText;
    ImageView loadFailImage;
    Boolean loadFailed = false;

    /**
     * 获取关注列表
     */
    private void loadFollowings(String passBack) {
        // The current user's list, with results delivered to FollowRefreshCallback.
        AuthManager.getInstance().fetchFollowList(passBack, new FollowRefreshCallback(this));
    }

    /**
     * 获取他人关注列表
     */
    private void loadFollowingsPage(String passBack) {
        // The followers of targetUid, with results delivered to FollowDataCallback.
        AuthManager.getInstance().fetchFollowedList(targetUid, passBack, new FollowDataCallback(this));
    }

    /**
     * 初始化页面
     */
    private void initView(){

        context = this;

        // Requires a logged-in user object, because getUser() is dereferenced directly.
        userType = UserManager.getInstance().getUser().getUserType();

        initTopBar();
        intent = new Intent();

        if (StringUtil.isEmpty(targetUid)) {
            setTopTitle("已关注");
        }
        else {
            setTopTitle("关注他的人");
        }
        leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
        leftTextView.setText(R.string.register_back);
        leftLayout.setOnClickListener(this);

        loadFailLayout = findViewById(R.id.loading_fail_layout);
        loadFailText = (TextView) findViewById(R.id.loading_fail_tv);
        loadFailImage = (ImageView) findViewById(R.id.loading_fail_im);
        loadFailLayout.setOnClickListener(this);

        adapter = new FollowAdapter(context, userType);

        listView = (XListView) findViewById(R.id.xlist_xlv);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        // Load-more stays off until a page reports more data and a pass-back token, at which point
        // onMessage turns it on.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

        listView.showRefreshing();
        listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));

        // Any queued load is removed first, so calling initView again after a login event does not
        // queue two first-page loads. A delay of 0 still runs after initView returns.
        uiHandler.removeMessages(1002);
        uiHandler.sendEmptyMessageDelayed(1002, 0);
        showLoading(context);

        listView.setOnItemClickListener(new FollowItemClickListener(this));
    }

    /**
     * 处理消息
     * @param msg
     */
    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {

            case 1002: {

                loadFailLayout.setVisibility(View.GONE);

                // The first-page path clears the adapter, then fetches with an empty pass-back.
                if (!refreshing) {
                    if (adapter != null) {
                        adapter.clear();
                    }
                    if (!StringUtil.isEmpty(targetUid)) {
                        loadFollowingsPage("");
                    }
                    else {
                        loadFollowings("");
                    }
                }
                else {
                    // The next page is fetched only when has_more is exactly 1 and a pass-back
                    // token exists. Otherwise both indicators stop and load-more is switched off.
                    if (followListData != null && followListData.getHas_more() == 1) {
                        if (followListData.getPass_back() != null) {
                            // The token goes through JSONObject before it is sent back, so it must
                            // be valid JSON or this throws.
                            JSONObject passBack = new JSONObject(followListData.getPass_back());
                            listView.setPullLoadEnable(true);
                            if (!StringUtil.isEmpty(targetUid)) {
                                loadFollowingsPage(passBack.toString());
                            }
                            else {
                                loadFollowings(passBack.toString());
                            }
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
        // do nothing, now
    }

    @Override
    public final void onLoadMore() {
        // Switches message 1002 to the next-page branch. Any queued load is dropped before the new
        // one is sent.
        refreshing = true;
        uiHandler.removeMessages(1002);
        uiHandler.sendEmptyMessage(1002);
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
                // Tapping the failure layout retries only after a load has been marked failed.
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
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("tomuid")) {
                targetUid = getIntent().getExtras().getString("tomuid");
            }
        }
        initView();
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Both login and logout rebuild the list, so it is fetched again for whoever is now signed in.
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
        // Back closes the list at once instead of using the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
