/*
 * Runs the home tab: a recommended-experts list, a paged list of the user's meeting orders, a
 * time-limited banner, and panels that prompt login, identity checks or profile completion. Both
 * lists sit inside one pull-to-refresh ScrollView. Each list is sized to the full height of its
 * rows, so the outer scroll view does all the scrolling. reloadList and loadMoreOrders start the
 * requests and hand the fragment to their callbacks, and showExperts and showOrders lay out the
 * results. orderPage keeps the last order page, and its has_more and pass_back decide what the
 * next load asks for. EventBus events delivered on the main thread drive refreshes, and
 * onCreateView must have run before they arrive, since every handler uses the views it binds.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.c.a.b_2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.event.ActionEvent;
import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.event.OrderEvent;
import com.evlevia.android.zhuantou.event.ProfileEvent;
import com.evlevia.android.zhuantou.h.MessageListener;
import com.evlevia.android.zhuantou.log.LogFileWriter;
import com.evlevia.android.zhuantou.model.entity.BannerEntity;
import com.evlevia.android.zhuantou.model.entity.ExpertInfoEntity;
import com.evlevia.android.zhuantou.model.entity.MeetOrderPageEntity;
import com.evlevia.android.zhuantou.model.entity.ProfileEntity;
import com.evlevia.android.zhuantou.model.entity.TagGroupEntity;
import com.evlevia.android.zhuantou.push.OrderPushEvent;
import com.evlevia.android.zhuantou.repository.OrderApi;
import com.evlevia.android.zhuantou.repository.ProfileManager;
import com.evlevia.android.zhuantou.repository.TagManager;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.constant.Constants;
import com.evlevia.android.zhuantou.ui.activity.AuthStatusActivity;
import com.evlevia.android.zhuantou.ui.activity.CommonWebViewActivity;
import com.evlevia.android.zhuantou.ui.activity.LoginActivity;
import com.evlevia.android.zhuantou.ui.activity.RegisterEnterpriserDetailActivity;
import com.evlevia.android.zhuantou.ui.activity.RegisterZhuantouAbilityActivity;
import com.evlevia.android.zhuantou.ui.adapter.ExpertRecommendAdapter;
import com.evlevia.android.zhuantou.ui.adapter.MeetBillAdapter;
import com.evlevia.android.zhuantou.ui.widget.ExpertFilterPopup;
import com.evlevia.android.zhuantou.ui.widget.SearchTagPopup;
import com.evlevia.android.zhuantou.util.DisplayUtil;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.text.SimpleDateFormat;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * Clicks on the filter area, the right top-bar icon and the search box land in onClick. Message
 * code 1002, which onEventMainThread(ProfileEvent) sends through handler, is the one onMessage
 * acts on.
 */
public class ExpertFragment extends BaseFragment
                           implements View.OnClickListener, MessageListener {
    private static final String TAG = ExpertFragment.class.getSimpleName();
    /**
     * Panel that prompts login, identity check or profile completion; its content is set by
     * refreshLoginTips.
     */
    private View firstTipsView;
    View secondTipsView;
    /**
     * Panel shown only when the order list is empty and the user is logged in; see
     * refreshNoBillTips.
     */
    private View noBillTipsView;
    /**
     * Re-read from ProfileManager in onCreateView and at the start of each refreshLoginTips, so it
     * reflects the profile at the last refresh.
     */
    private ProfileEntity profile = null;
    LinkedList<ExpertInfoEntity> recommendList;
    Context context;

    PtrClassicFrameLayout refreshLayout2;
    ScrollView scrollView;

    ListView expertListView;
    private ListView orderListView;
    private View headerTipsView;
    /**
     * Set to PreferenceStore.getBannerClickedDate() each time a BANNER event is handled.
     */
    long lastRefreshTime;
    SimpleDateFormat dateFormat;
    ExpertRecommendAdapter expertAdapter;
    MeetBillAdapter orderAdapter;

    ExpertFilterPopup filterPopup;
    TextView changeTextView;
    ProgressBar headerProgress;
    RelativeLayout loadMoreLayout;
    ProgressBar loadMoreProgress;
    TextView loadMoreText;
    private View footerView;

    /**
     * Last order page shown, or null before the first page and after a reset. Its has_more flag
     * gates the load-more click, and its pass_back is sent with the next request.
     */
    MeetOrderPageEntity orderPage;
    private DisplayImageOptions imageOptions;

    private RelativeLayout topBarLeftLayout;
    private ImageView pullDownIcon;
    TextView topBarLeftText;
    ImageView redBackground;
    ImageView dividerLine;

    ImageView topBarRightIcon;
    private RelativeLayout topBarRightLayout;

    private LinearLayout searchLayout;
    private SearchTagPopup searchPopup;

    /**
     * One Intent shared by every click handler here; each handler calls setClass on it before
     * startActivity.
     */
    Intent intent = new Intent();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check keeps a second onActivityCreated on the same instance from registering twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so no event handler touches this
        // fragment's views after destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_expert_new, container, false);

        searchLayout = (LinearLayout) rootView.findViewById(R.id.search_rl);
        searchLayout.setOnClickListener(this);
        orderAdapter = new MeetBillAdapter(context);
        expertAdapter = new ExpertRecommendAdapter(context);
        profile = ProfileManager.getInstance().getProfile();

        loadMoreLayout = (RelativeLayout) rootView.findViewById(R.id.loadmore_rl);
        loadMoreProgress = (ProgressBar) rootView.findViewById(R.id.loadmore_pb);
        loadMoreText = (TextView) rootView.findViewById(R.id.loadmore_tv);
        // Requests the next page only when the last page reported has_more == 1. It swaps the
        // label for the spinner until showOrders resets them; otherwise the whole load-more row is
        // hidden.
        loadMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderPage != null && orderPage.getHas_more() == 1) {
                    loadMoreLayout.setVisibility(View.VISIBLE);
                    loadMoreProgress.setVisibility(View.VISIBLE);
                    loadMoreText.setVisibility(View.GONE);
                    postToUi(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreOrders();
                        }
                    });
                }
                else {
                    loadMoreLayout.setVisibility(View.GONE);
                }
            }
        });

        View view = rootView;
        topBarLeftText = (TextView)view.findViewById(R.id.top_bar_left_tv);
        topBarLeftText.setText(PreferenceStore.getLocationNameChina());

        pullDownIcon = (ImageView)view.findViewById(R.id.top_bar_left_iv2);
        pullDownIcon.setBackgroundResource(R.drawable.pull_down_icon);
        topBarLeftLayout = (RelativeLayout)view.findViewById(R.id.top_bar_left_rl);
        topBarLeftLayout.setOnClickListener(this);

        topBarRightLayout = (RelativeLayout)view.findViewById(R.id.top_bar_right_rl);
        topBarRightLayout.setOnClickListener(this);
        topBarRightIcon = (ImageView)view.findViewById(R.id.top_bar_right_iv);
        // Starts as the refresh icon; onClick and showExperts later switch it between this and the
        // message icon to match the show-experts preference.
        topBarRightIcon.setBackgroundResource(R.drawable.zhuantou_bar_refresh_icon);
        // The icon and its surrounding layout share this listener, but onClick only acts on the
        // icon's id; a click on the layout falls to the default branch.
        topBarRightIcon.setOnClickListener(this);

        orderListView = (ListView) rootView.findViewById(R.id.list2_item_lv);
        expertListView = (ListView) rootView.findViewById(R.id.list_item_lv);

        LayoutInflater infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerTipsView = infalter.inflate(R.layout.item_expert_tips, expertListView, false);

        // The tips header goes in once and before setAdapter, which older ListView versions
        // require for header views.
        if (expertListView.getHeaderViewsCount() == 0) {
            expertListView.addHeaderView(headerTipsView);
        }
        expertListView.setAdapter(expertAdapter);

        orderListView.setAdapter(orderAdapter);
        expertListView.setOnItemClickListener(new ExpertItemClickListener(this));
        orderListView.setOnItemClickListener(new MeetOrderItemClickListener(this));

        redBackground = (ImageView) rootView.findViewById(R.id.red_bg_iv);
        dividerLine = (ImageView) rootView.findViewById(R.id.line_iv);
        firstTipsView = rootView.findViewById(R.id.first_tips_il);
        secondTipsView = rootView.findViewById(R.id.second_tips_il);

        // Once dismissed, the second tips panel stays hidden through the persisted flag.
        if (PreferenceStore.isExpertDateHide()) {
            secondTipsView.setVisibility(View.GONE);
        }

        TextView expertDateIkhnowTv = (TextView) secondTipsView.findViewById(R.id.expert_date_ikhonw_tv);

        expertDateIkhnowTv.setOnClickListener(new UnreadHideClickListener(this));
        noBillTipsView = rootView.findViewById(R.id.third_tips_il);
        // The "change" label and the progress bar below it share the header; showRefreshing hides
        // the label and shows the bar.
        changeTextView = (TextView) headerTipsView.findViewById(R.id.expert_change_tv);
        changeTextView.setOnClickListener(new ProfileEditClickListener(this));

        headerProgress = (ProgressBar) headerTipsView.findViewById(R.id.progressBar2);
        headerProgress.setVisibility(View.GONE);

        scrollView = (ScrollView) rootView.findViewById(R.id.rotate_header_scroll_view);
        refreshLayout2 = (PtrClassicFrameLayout) rootView.findViewById(R.id.pull_to_refresh_fl);
        // The last-update time shown in the pull header is keyed to this fragment.
        refreshLayout2.setLastUpdateTimeRelateObject(this);
        refreshLayout2.setPtrHandler(new ProfileRefreshListener(this));
        // Posting HomeRefreshTask with a 100 ms delay means it runs after onCreateView has
        // returned and the view tree is attached.
        refreshLayout2.postDelayed(new HomeRefreshTask(this), 100);

        // With the order adapter still empty, refreshNoBillTips shows the no-bill panel to a
        // logged-in user until orders arrive.
        refreshLoginTips();
        refreshNoBillTips();

        footerView = View.inflate(context, R.layout.xlistview_footer, null);

        // Banner images are cached in memory and on disk, so repeated banner events don't download
        // the image again.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();

        // The banner section is filled only when a BANNER ActionEvent reaches
        // onEventMainThread(ActionEvent).
        EventBus.getDefault().post(new ActionEvent(ActionEvent.BannerEventType.BANNER));
        return rootView;
    }

    /**
     * Only PROFILE_SUCC is handled. It goes through handler as message 1002, and onMessage then
     * refreshes both tip panels.
     */
    public void onEventMainThread(ProfileEvent event) {
        switch (event) {
            case PROFILE_SUCC:
                handler.sendEmptyMessage(1002);
                break;
        }
    }

    /**
     * Only BANNER is handled. A banner shows only while host_time lies within begin_time and
     * end_time, both ends included. For example, with begin 100 and end 200, a host_time of 150 or
     * 200 shows it, and 201 hides it.
     */
    public void onEventMainThread(ActionEvent event) {
        switch (event.getType()) {
            case BANNER:
                BannerEntity banner = event.getBanner();
                final RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.banner_rl);
                ImageView bannerImage = (ImageView) findViewById(R.id.banner_iv);
                TextView bannerIknowTv = (TextView) findViewById(R.id.banner_ikhnow_tv);

                lastRefreshTime = PreferenceStore.getBannerClickedDate();
                // The dismiss button is wired before the null check, so it is bound even when the
                // banner ends up hidden.
                bannerIknowTv.setOnClickListener(new DismissBannerClickListener(this, bannerLayout));
                dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                if (banner == null) {
                    bannerLayout.setVisibility(View.GONE);
                    break;
                } else if (banner.getBegin_time() <= banner.getHost_time() && banner.getHost_time() <= banner.getEnd_time()) {
                    // The image loads asynchronously, and BannerImageLoadListener is given the
                    // banner layout to act on when loading finishes.
                    ImageLoader.getInstance().displayImage(banner.getSmall_img(), bannerImage, imageOptions, new BannerImageLoadListener(this, bannerLayout));
                    bannerLayout.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // A click opens the banner's jump URL in the shared web view
                                    // activity, with "活动" as its title.
                                    intent.putExtra("URL", banner.getJump_url());
                                    intent.putExtra("TITLE", "活动");
                                    intent.setClass(getActivity(), CommonWebViewActivity.class);
                                    startActivity(intent);
                                }
                            }
                    );
                } else {
                    bannerLayout.setVisibility(View.GONE);
                    break;
                }

        }
    }

    /**
     * On LOGIN_OUT, showOrders(null) clears orderPage and hides the order list and load-more row,
     * so the next login starts from the first page. On LOGIN_OK, ORDER_LIST_GET is posted, comes
     * back through onEventMainThread(OrderEvent), and calls loadMoreOrders.
     */
    public void onEventMainThread(LoginEvent event) {
        switch (event) {
            case LOGIN_OUT:
                refreshLoginTips();
                refreshNoBillTips();
                orderAdapter.clear();
                showOrders(null);
                break;
            case LOGIN_OK:
                EventBus.getDefault().post(OrderEvent.ORDER_LIST_GET);
                refreshNoBillTips();
                refreshNoBillTips();
                break;
        }
    }

    /**
     * ORDER_CREATE_SUCE drops orderPage and the adapter's rows first, so loadMoreOrders sends an
     * empty pass-back and the list is rebuilt from the first page. The other two cases keep
     * orderPage and continue from its stored pass_back when has_more is 1.
     */
    public void onEventMainThread(OrderEvent event) {
        switch (event) {
            case ORDER_CREATE_SUCE:
                orderPage = null;
                orderAdapter.clear();
                loadMoreOrders();
                break;
            case ORDER_LIST_REFRESH:
                loadMoreOrders();
                break;
            case ORDER_LIST_GET:
                loadMoreOrders();
                break;
        }
    }

    public void onEventMainThread(OrderPushEvent event) {
        switch (event.getType()) {
            // A pushed order update re-checks both panels, because the order list may just have
            // stopped being empty.
            case UPDATE:
                refreshLoginTips();
                refreshNoBillTips();
                orderAdapter.moveOrderToTop(event.getOrder());
                // falls through so the list is redrawn
            case REFRESH:
                orderAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * There are three cases: the logout flag set, a profile present, or a profile missing while
     * the flag says logged in. The third case is treated as a logout: LOGIN_OUT is posted, the
     * flag is set, and the login prompt from the first case is shown.
     */
    final void refreshLoginTips() {
        profile = ProfileManager.getInstance().getProfile();
        TextView tipsTextView = (TextView) firstTipsView.findViewById(R.id.expert_login_tips_tv);

        // The panel is made visible first, and only from_tab 0 with auth_status 1 or 4 hides it
        // again. Values not listed in the switches leave the panel's texts and click listener as
        // they were.
        firstTipsView.setVisibility(View.VISIBLE);

        ImageView loginIcon = (ImageView) firstTipsView.findViewById(R.id.expert_login_tips_iv);
        TextView loginRegisterTv = (TextView) firstTipsView.findViewById(R.id.expert_login_tv);
        UserManager.getInstance();
        if(PreferenceStore.isLogout()){
            loginRegisterTv.setText(R.string.loginregister);
            tipsTextView.setText(R.string.loginregister_tips);
            loginIcon.setBackgroundResource(R.drawable.login_tips_icon);
            loginRegisterTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                    b_2.a(context, Constants.EVENT_LOGIN_CLICK);
                }
            });
        }
        else if (profile != null) {
            // For from_tab 0, auth_status 0 and 2 both prompt the identity check and open
            // AuthStatusActivity; 1 and 4 hide the panel.
            switch(profile.getFrom_tab()) {
                case 0:
                    switch(profile.getAuth_status()) {
                        case 0:
                            loginRegisterTv.setText(R.string.profile_to_auth);
                            tipsTextView.setText("身份认证成功后即可开始约见");
                            loginIcon.setBackgroundResource(R.drawable.authenticate_tips_icon);
                            loginRegisterTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    intent.setClass(context, AuthStatusActivity.class);
                                    startActivity(intent);
                                }
                            });
                            break;
                        case 1:
                            firstTipsView.setVisibility(View.GONE);
                            break;
                        case 4:
                            firstTipsView.setVisibility(View.GONE);
                            break;
                        case 2:
                            loginRegisterTv.setText(R.string.profile_to_auth);
                            tipsTextView.setText("身份认证成功后即可开始约见");
                            loginIcon.setBackgroundResource(R.drawable.authenticate_tips_icon);
                            loginRegisterTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    intent.setClass(context, AuthStatusActivity.class);
                                    startActivity(intent);
                                }
                            });
                            break;
                    }
                    break;
                case 2:
                case 3:
                    // The target is chosen from the user's register type when the button is
                    // clicked, not when the panel is set up: type 1 opens the enterprise detail
                    // page, and types 2 to 4 open the ability page. Any other type does nothing.
                    loginRegisterTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (UserManager.getInstance().getUser().getRegisterType()){
                                case 1:
                                    intent.setClass(context, RegisterEnterpriserDetailActivity.class);
                                    startActivity(intent);
                                    break;
                                case 2:
                                case 3:
                                case 4:
                                    intent.setClass(context, RegisterZhuantouAbilityActivity.class);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    });
                    loginRegisterTv.setText(R.string.profile_to_more_detail);
                    tipsTextView.setText("请先完善个人注册资料");
                    loginIcon.setBackgroundResource(R.drawable.login_tips_icon);
                    break;
                // from_tab 4 gets the same prompt and click handling as 2 and 3.
                case 4:
                    loginRegisterTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (UserManager.getInstance().getUser().getRegisterType()){
                                case 1:
                                    intent.setClass(context, RegisterEnterpriserDetailActivity.class);
                                    startActivity(intent);
                                    break;
                                case 2:
                                case 3:
                                case 4:
                                    intent.setClass(context, RegisterZhuantouAbilityActivity.class);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    });
                    loginRegisterTv.setText(R.string.profile_to_more_detail);
                    tipsTextView.setText("请先完善个人注册资料");
                    loginIcon.setBackgroundResource(R.drawable.login_tips_icon);
                    break;

                default:
                    break;
            }
        }
        else {
            EventBus.getDefault().post(LoginEvent.LOGIN_OUT);
            UserManager.getInstance();
            PreferenceStore.setLogout(true);
            loginRegisterTv.setText(R.string.loginregister);
            loginRegisterTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                    b_2.a(context, Constants.EVENT_LOGIN_CLICK);
                }
            });
            tipsTextView.setText(R.string.loginregister_tips);
            loginIcon.setBackgroundResource(R.drawable.login_tips_icon);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1001 is handled; the profile is reloaded whatever resultCode is, and
        // RefreshHandlerCallback receives the result.
        switch(requestCode) {
            case 1001:
                ProfileManager.getInstance().loadMyProfile(new RefreshHandlerCallback(this));
                break;
        }
    }

    final void refreshNoBillTips(){
            // The panel shows only when the order adapter is empty and the user is logged in. For
            // example, logged out with no orders hides it, and logged in with no orders shows it.
            if(orderAdapter.getCount() > 0) {
                noBillTipsView.setVisibility(View.GONE);
            }
            else {
                UserManager.getInstance();
                if(PreferenceStore.isLogout()) {
                    noBillTipsView.setVisibility(View.GONE);
                } else {
                    noBillTipsView.setVisibility(View.VISIBLE);
                }
            }
        ((TextView) noBillTipsView.findViewById(R.id.expert_login_tips_tv)).setText(R.string.profile_no_bill_tips);
        noBillTipsView.findViewById(R.id.expert_login_tips_iv);

        TextView lookAroundTv = (TextView) noBillTipsView.findViewById(R.id.expert_login_tv);
        lookAroundTv.setText(R.string.profile_look_around);
        lookAroundTv.setBackgroundResource(R.drawable.btn_gray_line_bg);
        lookAroundTv.setTextColor(getResources().getColor(R.color.light_gray));
        // The listener is replaced on every call; its click reloads orders through postToUi,
        // continuing from orderPage if one is kept.
        lookAroundTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postToUi(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreOrders();
                    }
                });
            }
        });

    }

    /**
     * A pull to refresh shows the header's progress in place of its "change a batch" label, as a
     * click on that label does, until the expert list answers.
     */
    static void showRefreshing(ExpertFragment fragment) {
        fragment.headerProgress.setVisibility(View.VISIBLE);
        fragment.changeTextView.setVisibility(View.GONE);
    }

    /**
     * A failed expert list load hides the recommend block, as an empty answer does.
     */
    final void showLoadError() {
        updateRecommendVisibility(true);
    }

    /**
     * Always empties the adapter's expert list and ends the pull refresh. With true, the recommend
     * block is hidden and the right icon becomes the message icon. With false, the block is shown
     * again only when the show-experts preference is on.
     */
    private void updateRecommendVisibility(boolean checkCurPage){
         if(expertAdapter != null) {
            expertAdapter.getExperts().clear();
         }

        refreshLayout2.refreshComplete();

        if(checkCurPage){
            redBackground.setVisibility(View.GONE);
            expertListView.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            refreshLayout2.refreshComplete();
            topBarRightIcon.setBackgroundResource(R.drawable.nav_bar_message_icon);
        }
        else{
            if (PreferenceStore.isShowExperts()) {
                redBackground.setVisibility(View.VISIBLE);
                expertListView.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Non-empty lists are shown and sized to fit; a null or empty list takes the hide path of
     * updateRecommendVisibility. The preference check at the end then hides the block in either
     * case whenever showing experts is turned off.
     */
    final void showExperts(LinkedList<ExpertInfoEntity> list) {
        this.recommendList = list;
        if (this.recommendList != null && this.recommendList.size() > 0) {
            expertListView.setVisibility(View.VISIBLE);
            // Each expert row counts as 90 dp and the header as 65 dp; for example, 3 experts give
            // 3 * 90 + 65 = 335 dp, converted to pixels.
            int height = DisplayUtil.dpToPx(this.context, this.recommendList.size() * 90 + 65);
            ViewGroup.LayoutParams params = expertListView.getLayoutParams();
            params.height = height;
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
            params.width = -1;
            expertListView.setLayoutParams(params);
            // This must run before setExperts because it clears the adapter's list. The clear on
            // the next line repeats it.
            updateRecommendVisibility(false);
            expertAdapter.getExperts().clear();
            expertAdapter.setExperts(this.recommendList);
            new StringBuilder("recomment size:").append(this.recommendList.size());
            LogFileWriter.init();
            // Keeps the right icon in step with the preference: the refresh icon when experts are
            // shown, the message icon when they are hidden.
            if (!PreferenceStore.isShowExperts()) {
                topBarRightIcon.setBackgroundResource(R.drawable.nav_bar_message_icon);
            } else {
                topBarRightIcon.setBackgroundResource(R.drawable.zhuantou_bar_refresh_icon);
            }
        } else {
            updateRecommendVisibility(true);
        }
        if (!PreferenceStore.isShowExperts()) {
            dividerLine.setVisibility(View.GONE);
            expertListView.setVisibility(View.GONE);
            redBackground.setVisibility(View.GONE);
        }
    }

    // Marks the group conversation as read and tells listeners about it
    static void initChat(String groupId) {
        // When RongIM or its client is not available, nothing is cleared and no UNREAD_CLEARED
        // event is posted.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(Conversation.ConversationType.GROUP, groupId);
            OrderPushEvent event = new OrderPushEvent();
            event.setType(OrderPushEvent.Action.UNREAD_CLEARED);
            EventBus.getDefault().post(event);
        }
    }

    final void reloadList() {
        // The request result goes to a ListDataCallback built with this fragment.
        TagManager.getInstance().fetchRecommendedExperts(new ListDataCallback(this));
    }

    /**
     * When logged out, no request is made; the pull refresh is ended and the load-more row hidden.
     * When logged in, the pass-back is empty unless the kept page has has_more == 1 and a non-null
     * pass_back. For example, the first load after a reset sends "", and the load after a page
     * with more to come sends that page's pass_back.
     */
    final void loadMoreOrders(){
        UserManager.getInstance();
        if(!PreferenceStore.isLogout()) {
            String passBack = "";
            if (orderPage != null && orderPage.getHas_more() == 1 && orderPage.getPass_back() != null)
                passBack = new JSONObject(orderPage.getPass_back())
                        .toString();
            LogFileWriter.init();
            OrderApi.getInstance().fetchOrderList(passBack, new MeetOrderPageCallback(this));
        }
        else{
            refreshLayout2.refreshComplete();
            loadMoreLayout.setVisibility(View.GONE);
        }
    }

    final void showOrders(MeetOrderPageEntity orders){
        // The page is stored even when null or empty, so a later loadMoreOrders then sends an
        // empty pass-back.
        this.orderPage = orders;
        if(this.orderPage != null && this.orderPage.getOrders() != null && this.orderPage.getOrders().size() > 0){
            orderListView.setVisibility(View.VISIBLE);
            orderAdapter.appendPage(this.orderPage);

            // The count is read after appendPage, which updates the rows a page lists again, so it
            // covers the rows shown. Each row takes 120 dp plus 30 px. For example, 5 rows give 600
            // dp + 150 px.
            int itemsHeight = DisplayUtil.dpToPx(this.context, orderAdapter.getCount() * 120);
            int margins = orderAdapter.getCount() * 30 ;
            int height = itemsHeight + margins;
            new StringBuilder("old orders:").append(orderAdapter.getCount()).append(" curorders:").append(this.orderPage.getOrders().size());
            LogFileWriter.init();

            ViewGroup.LayoutParams params = orderListView.getLayoutParams();

            // The height is written to the list's current layout params, which are then set on the
            // list again so the new size takes effect.
            params.height = height;
            params.width = -1;
            ViewGroup.LayoutParams params2 = orderListView.getLayoutParams();
            orderListView.setLayoutParams(params2);

            int dividerId = R.color.common_light_green_bg;
            Drawable d = new ColorDrawable(getResources().getColor(dividerId));
            orderListView.setDivider(d);
            // The 30 px divider is the 30 per row added to the height above.
            orderListView.setDividerHeight(30);
            // Both branches scroll to the last row; they differ only in whether the load-more
            // label is offered.
            if(this.orderPage.getHas_more() == 1){
                loadMoreLayout.setVisibility(View.VISIBLE);
                loadMoreText.setVisibility(View.VISIBLE);
                loadMoreProgress.setVisibility(View.GONE);
                // The last row index, floored at 0; for example, 5 rows give 4 and 1 row gives 0.
                int last = orderAdapter.getCount() - 1 > 0 ? orderAdapter.getCount() - 1 : 0;
                orderListView.setSelection(last );
            }
            else{
                loadMoreLayout.setVisibility(View.GONE);

                int last = orderAdapter.getCount() - 1 > 0 ? orderAdapter.getCount() - 1 : 0;
                orderListView.setSelection(last);
            }
        }
        else{
            loadMoreLayout.setVisibility(View.GONE);
            orderListView.setVisibility(View.GONE);
        }
        // Runs on every outcome, so the no-bill panel and the pull refresh follow each answer,
        // including an empty one.
        refreshNoBillTips();
        refreshLayout2.refreshComplete();
    }

    final void showSearchPopup() {
        // A new SearchTagPopup is created on every call and anchored at the top bar unless it is
        // already showing.
        searchPopup = null;
        if(searchPopup == null){
            searchPopup = new SearchTagPopup(getActivity());
        }
        if(!searchPopup.isShowing()){
            searchPopup.show(findViewById(R.id.top_bar_il));
        }
        b_2.a(context, Constants.EVENT_SEARCH_CLICK);
    }

    @Override
    public final boolean handleBackPressed() {
        // Always returns false.
        return false;
    }

    @Override
    public final void onMessage(Message msg) {
        // Only what code 1002 is acted on; it refreshes the login and no-bill panels.
        switch (msg.what) {
            case 1002:
                refreshLoginTips();
                refreshNoBillTips();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_left_rl:
                // A popup opens only when the first tag group returned for 7 exists and has at
                // least one tag; otherwise the click does nothing.
                LinkedList<TagGroupEntity> filterList = TagManager.getInstance().getTagGroups(7);
                if(filterList == null || filterList.size() == 0 || filterList.get(0) == null || filterList.get(0).getTags() == null || filterList.get(0).getTags().size() == 0){
                    return;
                }
                // The popup is built once and reused. Later clicks only reselect the tag matching
                // the current location label, and TagSelectListener keeps the group list from the
                // first click.
                if(filterPopup == null){
                    filterPopup = new ExpertFilterPopup(getActivity(), filterList.get(0).getTags(), topBarLeftText.getText().toString());
                    filterPopup.setTagSelectListener(new TagSelectListener(this, filterList));
                }
                else{
                    filterPopup.setSelectedTag(topBarLeftText.getText().toString());
                }
                filterPopup.showAtLocation(topBarLeftLayout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                // The popup callback is set again on every open.
                filterPopup.setPopupCallback(new PopupCallbackStub(this));
                break;

            case R.id.top_bar_right_iv:

                // Toggles and persists the show-experts preference. Turning it on reveals the list
                // only if the adapter already holds experts; otherwise the views stay hidden until
                // showExperts receives a non-empty list.
                if(PreferenceStore.isShowExperts()) {
                    PreferenceStore.setShowExperts(false);
                    expertListView.setVisibility(View.GONE);
                    dividerLine.setVisibility(View.GONE);
                    topBarRightIcon.setBackgroundResource(R.drawable.nav_bar_message_icon);
                    redBackground.setVisibility(View.GONE);
                } else {
                    PreferenceStore.setShowExperts(true);
                    if (!(expertAdapter == null || expertAdapter.getExperts() == null || expertAdapter.getExperts().size() == 0)) {
                        expertListView.setVisibility(View.VISIBLE);
                        dividerLine.setVisibility(View.VISIBLE);
                        topBarRightIcon.setBackgroundResource(R.drawable.zhuantou_bar_refresh_icon);
                        redBackground.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.search_rl:
                showSearchPopup();
                break;
            default:
                break;
        }
    }
}
