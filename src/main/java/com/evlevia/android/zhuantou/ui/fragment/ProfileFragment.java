/*
 * Builds the user's own profile screen and keeps it current: loadProfile binds the header, status
 * label, debug labels and menu rows from ProfileManager's profile and the login state in
 * PreferenceStore, and refreshUnreadCounts sets the two badges. The fragment registers with
 * EventBus and redraws when events arrive. A count event updates the badges and may post
 * PROFILE_REFRESH, which fetches the profile through loadMyProfile; a successful fetch posts
 * PROFILE_SUCC, which calls loadProfile, and LOGIN_OUT also calls loadProfile. Menu taps go
 * through onClick, while the small listener classes in this package read or replace the shared
 * intent and context fields.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.event.CountHolder;
import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.event.ProfileEvent;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.repository.ProfileManager;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.model.entity.CommonCountEntity;
import com.evlevia.android.zhuantou.model.entity.ProfileEntity;
import com.evlevia.android.zhuantou.constant.Constants;
import com.evlevia.android.zhuantou.ui.activity.CommentsActivity;
import com.evlevia.android.zhuantou.ui.activity.FollowActivity;
import com.evlevia.android.zhuantou.ui.activity.HaveMeetActivity;
import com.evlevia.android.zhuantou.ui.activity.LoginActivity;
import com.evlevia.android.zhuantou.ui.activity.SettingActivity;
import com.evlevia.android.zhuantou.ui.activity.SettingContactSecretryActivity;
import com.evlevia.android.zhuantou.ui.activity.WalletActivity;
import com.evlevia.android.zhuantou.util.StringUtil;

public final class ProfileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the latest counts from a CountHolder event and stays null until the first one arrives,
     * so both badges stay hidden until then.
     */
    private CommonCountEntity countEntity;
    private TextView evaluateUnreadTv;
    /**
     * Shared intent created in onCreateView; onClick only changes its target class, and the status
     * listeners swap in a fresh one.
     */
    Intent intent;
    private RelativeLayout meetRl;
    private TextView modifyProfileTv;
    private RelativeLayout settingRl;
    private TextView walletUnreadTv;
    /**
     * Holds the hosting activity, captured in onCreateView and read here and by the listener
     * classes of this package.
     */
    Context context;
    /**
     * Reset to 0 by onSwitchToProduction; nothing else in this class reads or changes it.
     */
    int refreshFlag = 0;
    private RelativeLayout toBeZhuantouRl;
    /**
     * These are the debug labels of the logged-in and logged-out headers; loadProfile shows both
     * only while PreferenceStore.isDebug is true.
     */
    TextView debugCloseTv;
    TextView nologinDebugCloseTv;
    private RelativeLayout evaluateRl;
    private RelativeLayout followedRl;
    private RelativeLayout logoutRl;
    private RelativeLayout profileHeadRl;
    private ScrollView scrollView;
    private TextView authTv;
    private TextView loginTv;
    private DisplayImageOptions imageOptions;
    private ImageView userHeadIv;
    private ImageView userTypeIv;
    private RelativeLayout walletRl;
    private RelativeLayout secretaryRl;
    private View rootView;
    /**
     * Holds the last user_type seen by loadProfile and stays -1 while no profile has been loaded.
     */
    private int userType = -1;
    /**
     * Backgrounds are indexed by home_bg - 1, so home_bg 3 picks background_3 at index 2. Index 8
     * is the anonymous background, used when there is no profile or home_bg is 0 or less, and
     * home_bg must not exceed 9.
     */
    private final int[] headerBackgrounds = {
            R.drawable.profile_header_background_1,
            R.drawable.profile_header_background_2,
            R.drawable.profile_header_background_3,
            R.drawable.profile_header_background_4,
            R.drawable.profile_header_background_5,
            R.drawable.profile_header_background_6,
            R.drawable.profile_header_background_7,
            R.drawable.profile_header_background_8,
            R.drawable.profile_anonymous_bg};

    /**
     * Rebinds the whole screen and may run many times, so every view is looked up again and each
     * listener is replaced rather than added. When logged in with a null profile, the type icon
     * and name texts stay unchanged and the status label is hidden.
     */
    private void loadProfile() {
        View layout = rootView.findViewById(R.id.profile_content_il);
        ProfileEntity profile = ProfileManager.getInstance()
                .getProfile();
        // Only a loaded profile updates the session user's anonymous flag; with none, the flag
        // keeps its earlier value.
        if (profile != null) {
            UserManager.getInstance()
                    .getUser()
                    .setIsAnonymous(profile.getIs_anonymous());
        }
        // Caching in memory and on disk lets repeated rebinds reuse the head image instead of
        // fetching it again.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true).build();
        scrollView = (ScrollView) rootView
                .findViewById(R.id.rotate_header_scroll_view);
        this.walletRl = ((RelativeLayout) layout.findViewById(R.id.wallet_rl));
        this.walletRl.setOnClickListener(this);
        this.secretaryRl = ((RelativeLayout) layout.findViewById(R.id.secretary_rl));
        this.secretaryRl.setOnClickListener(this);
        this.settingRl = ((RelativeLayout) layout.findViewById(R.id.setting_rl));
        this.settingRl.setOnClickListener(this);
        this.modifyProfileTv = ((TextView) rootView.findViewById(R.id.modify_profile_tv));
        modifyProfileTv.setOnClickListener(new EnterpriseDetailClickListener(this));

        // 申请成为转投会员
        toBeZhuantouRl = ((RelativeLayout) rootView.findViewById(R.id.tobe_zhuantou_rl));
        // The row is hidden on every call and shown again below only for user_type 1, so a rebind
        // after the type changes does not leave it visible.
        toBeZhuantouRl.setVisibility(View.GONE);

        // 用户认证状态
        this.authTv = ((TextView) rootView.findViewById(R.id.auth_tv));

        // 设置/取消debug
        this.debugCloseTv = ((TextView) rootView.findViewById(R.id.close_debug_tv));
        this.nologinDebugCloseTv = ((TextView) rootView.findViewById(R.id.nologin_close_debug_tv));
        UserManager.getInstance();
        // Both debug labels follow the same preference here; DebugCloseClickListener hides one
        // label directly, and the rebind its LOGIN_OUT triggers hides the other.
        if (PreferenceStore.isDebug()) {
            this.debugCloseTv.setVisibility(View.VISIBLE);
            this.nologinDebugCloseTv.setVisibility(View.VISIBLE);
        } else {
            this.nologinDebugCloseTv.setVisibility(View.GONE);
            this.debugCloseTv.setVisibility(View.GONE);
        }
        this.nologinDebugCloseTv.setOnClickListener(new DebugCloseClickListener(this));
        this.debugCloseTv.setOnClickListener(new ProdEnvClickListener(this));

        //登录状态页面
        this.logoutRl = ((RelativeLayout) rootView.findViewById(R.id.profile_head_logout_il));
        logoutRl.setOnClickListener(new EnvToggleClickListener(this));

        this.profileHeadRl = ((RelativeLayout) rootView.findViewById(R.id.profile_head_il));
        profileHeadRl.setOnClickListener(new ProfileClickListener(this));

        this.loginTv = ((TextView) rootView.findViewById(R.id.login_tv));
        this.loginTv.setOnClickListener(new LoginClickListener(this));

        this.userHeadIv = ((ImageView) rootView.findViewById(R.id.user_head_iv));
        this.userTypeIv = ((ImageView) rootView.findViewById(R.id.user_type_iv));
        this.meetRl = ((RelativeLayout) rootView.findViewById(R.id.meet_rl));
        this.meetRl.setOnClickListener(this);
        this.followedRl = ((RelativeLayout) rootView.findViewById(R.id.followed_rl));
        this.followedRl.setOnClickListener(this);
        this.evaluateRl = ((RelativeLayout) rootView.findViewById(R.id.evaluate_rl));
        this.evaluateRl.setOnClickListener(this);

        if (profile != null) {
            // user_type 1 gets the qiyejia realname icon whatever its anonymous flag; other types
            // get the anonymous or realname zhuantou icon, and an anonymous user's head view also
            // gets the placeholder background.
            if (profile.getUser_type() == 1) {
                this.userTypeIv.setBackgroundResource(R.drawable.qiyejia_icon_realname);
            } else {
                if (profile.getIs_anonymous() == 1) {
                    this.userTypeIv.setBackgroundResource(R.drawable.zhuantou_icon_anonymous);
                    userHeadIv.setBackgroundResource(R.drawable.placeholder_monkey_round_48);
                } else {
                    this.userTypeIv.setBackgroundResource(R.drawable.zhuantou_icon_realname);
                }
            }
            userType = profile.getUser_type();
            if (userType == 1) {
                this.toBeZhuantouRl.setVisibility(View.VISIBLE);
                this.toBeZhuantouRl.setOnClickListener(new RegisterClickListener(this));
            }
        }

        UserManager.getInstance();
        // When logged out, only the logout header shows and the status label is hidden, whatever
        // the profile holds.
        if (PreferenceStore.isLogout()) {
            this.authTv.setVisibility(View.GONE);
            this.profileHeadRl.setVisibility(View.GONE);
            this.logoutRl.setVisibility(View.VISIBLE);
        } else {
            if (profile != null && profile.getHome_bg() > 0) {
                this.profileHeadRl
                        .setBackgroundResource(this.headerBackgrounds[(profile.getHome_bg() - 1)]);
            } else
                profileHeadRl.setBackgroundResource(this.headerBackgrounds[8]);

            // Only a missing profile or anonymous users with an empty head get the placeholder. An
            // anonymous user with a head URL still loads it.
            if (profile == null || (profile.getIs_anonymous() == 1
                    && StringUtil.isEmpty(profile.getHead()))) {
                this.userHeadIv.setImageDrawable(getResources()
                        .getDrawable(R.drawable.placeholder_monkey_round_48));
            } else
                ImageLoader.getInstance().
                        displayImage(profile.getHead(), this.userHeadIv, this.imageOptions,
                                new ImageLoadingAdapter(this));
            this.profileHeadRl.setVisibility(View.VISIBLE);
            this.logoutRl.setVisibility(View.GONE);
            // getCur_company() is used for both the company and the position, so a loaded profile
            // is expected to carry a current company.
            if (profile != null) {
                ((TextView) rootView.findViewById(R.id.user_name_tv))
                        .setText(profile.getName());
                ((TextView) rootView.findViewById(R.id.desc_tv))
                        .setText(profile.getCur_company().getCompany());
                ((TextView) rootView.findViewById(R.id.sub_desc_tv))
                        .setText(profile.getCur_company().getPosition());
                this.authTv.setVisibility(View.VISIBLE);
                // Status codes 0, 1, 2 and 4 each set a text and a click target; any other value,
                // such as 3, leaves the label visible with the text and listener it already had.
                int i = profile.getAuth_status();
                switch (i) {
                    case 0:
                        this.authTv.setText("未认证");
                        this.authTv.setOnClickListener(new AuthStatusClickListener(this));
                        break;
                    case 1:
                        this.authTv.setText("审核中");
                        this.authTv.setOnClickListener(new ReviewStatusClickListener(this));
                        break;
                    case 2:
                        this.authTv.setText("未通过");
                        this.authTv.setOnClickListener(new UnauthStatusClickListener(this));
                        break;
                    case 4:
                        this.authTv.setText("已认证");
                        com.c.a.b_2.a(this.context, Constants.AUTH_STATUS);
                        this.authTv.setOnClickListener(new AuthorizedStatusClickListener(this));
                        break;
                    default:
                        break;
                }
            } else {
                this.authTv.setVisibility(View.GONE);
            }
        }

        // Badges are refreshed on every rebind, so a rebind after logout hides them.
        refreshUnreadCounts();

        // Scrolls back to the top so each rebind starts with the header in view.
        this.scrollView.scrollTo(0, 0);
    }

    /**
     * Key "1" drives the evaluation badge and "2" the wallet badge. With no countEntity, both
     * badges hide, and logout hides them last.
     */
    private void refreshUnreadCounts() {
        // The badge views are looked up on each call because this runs both from loadProfile and
        // from the count event.
        this.evaluateUnreadTv = ((TextView) rootView.findViewById(R.id.evaluate_unread_cnt_tv));
        this.walletUnreadTv = ((TextView) rootView.findViewById(R.id.profile_wallet_unread_cnt_tv));
        // When counts are present, the map must hold keys "1" and "2", because a missing key
        // throws NullPointerException on intValue(). Example: {"1": 3, "2": 0} shows "3" on the
        // evaluation badge, hides the wallet badge and stores a wallet count of 0.
        if (countEntity != null) {
            if (countEntity.getData().get("1").intValue() > 0) {
                evaluateUnreadTv.setVisibility(View.VISIBLE);
                this.evaluateUnreadTv.setText(String.valueOf(countEntity.getData().get("1")));
            } else {
                evaluateUnreadTv.setVisibility(View.GONE);
            }
            if (countEntity.getData().get("2").intValue() > 0) {
                walletUnreadTv.setVisibility(View.VISIBLE);
                // The stored wallet count mirrors the badge, so 0 is stored whenever a zero or
                // negative count hides it.
                PreferenceStore.setWalletCount(countEntity.getData().get("2").intValue());
                this.walletUnreadTv.setText(String.valueOf(countEntity.getData().get("2")));
            } else {
                PreferenceStore.setWalletCount(0);
                walletUnreadTv.setVisibility(View.GONE);
            }
        } else {
            evaluateUnreadTv.setVisibility(View.GONE);
            walletUnreadTv.setVisibility(View.GONE);
        }
        UserManager.getInstance();
        if (PreferenceStore.isLogout() == true) {
            evaluateUnreadTv.setVisibility(View.GONE);
            walletUnreadTv.setVisibility(View.GONE);
        }
    }

    /**
     * After the switch back to production the taps on the logged-out header count from zero again.
     */
    final void onSwitchToProduction() {
        refreshFlag = 0;
    }

    /**
     * Handler messages are ignored; the screen updates through the EventBus methods below.
     */
    @Override
    public final void onMessage(Message message) {
    }

    /**
     * Returns false, so this fragment does not consume the back press.
     */
    @Override
    public final boolean handleBackPressed() {
        return false;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        // onCreateView has already registered the fragment by now, so the isRegistered check keeps
        // it from registering a second time.
        super.onActivityCreated(bundle);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onClick(View view) {
        // Ids with no case fall through with no action.
        switch (view.getId()) {
            // The wallet, followed, meet and evaluation rows send a logged-out user to
            // LoginActivity; the secretary and setting rows open whatever the login state.
            case R.id.wallet_rl:
                UserManager.getInstance();
                if (PreferenceStore.isLogout() == true) {
                    this.intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(this.intent);
                } else {
                    // The wallet badge is hidden on tap, before the wallet opens and without
                    // waiting for a new count event.
                    this.walletUnreadTv.setVisibility(View.GONE);
                    this.intent.setClass(getActivity(), WalletActivity.class);
                    startActivity(this.intent);
                    com.c.a.b_2.a(this.context, Constants.PROFILE_WALLET);
                }
                break;
            case R.id.secretary_rl:
                this.intent.setClass(getActivity(), SettingContactSecretryActivity.class);
                startActivity(this.intent);
                com.c.a.b_2.a(this.context, Constants.PROFILE_SECRETARY);
                break;
            case R.id.setting_rl:
                this.intent.setClass(getActivity(), SettingActivity.class);
                startActivity(this.intent);
                com.c.a.b_2.a(this.context, Constants.PROFILE_SETTING);
                break;
            case R.id.followed_rl:
                UserManager.getInstance();
                if (PreferenceStore.isLogout() == true) {
                    this.intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(this.intent);
                } else {
                    this.intent.setClass(getActivity(), FollowActivity.class);
                    startActivity(this.intent);
                    com.c.a.b_2.a(this.context, Constants.PROFILE_FOLLOWED);
                }
                break;
            case R.id.meet_rl:
                UserManager.getInstance();
                if (PreferenceStore.isLogout() == true) {
                    this.intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(this.intent);
                } else {
                    this.intent.setClass(getActivity(), HaveMeetActivity.class);
                    startActivity(this.intent);
                    com.c.a.b_2.a(this.context, Constants.PROFILE_MEET);
                }
                break;
            case R.id.evaluate_rl:
                UserManager.getInstance();
                if (PreferenceStore.isLogout() == true) {
                    this.intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(this.intent);
                } else {
                    // A separate intent is used because it carries extras; putting them on the
                    // shared intent would pass them to every later screen it opens.
                    Intent commentsIntent = new Intent();
                    commentsIntent.putExtra("tomuid", UserManager.getInstance().getUser().getMuid());
                    commentsIntent.putExtra("userType", UserManager.getInstance().getUser().getUserType());
                    commentsIntent.setClass(getActivity(), CommentsActivity.class);
                    startActivity(commentsIntent);
                    this.evaluateUnreadTv.setVisibility(View.GONE);
                    com.c.a.b_2.a(this.context, Constants.PROFILE_COMMENTS);
                }
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup group, Bundle bundle) {
        // The intent is created before any view can be clicked, so onClick never meets a null
        // intent.
        this.intent = new Intent();
        // Registers before inflating, so events posted from here on reach this instance, and the
        // later register call in onActivityCreated is skipped.
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_profile,
                group, false);
        // loadProfile reads context when the auth status is 4, so it is set first.
        this.context = getActivity();
        loadProfile();
        return rootView;
    }

    @Override
    public final void onDestroy() {
        // Unregistering stops EventBus from delivering events to a destroyed fragment and from
        // keeping a reference to it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus runs onEventMainThread handlers on the main thread, so they may touch views. The
     * count indexes COUNT_TYPE at count - 1; a count of 0, or one above the number of CountType
     * values, throws ArrayIndexOutOfBoundsException. Only TYPE_DOUBLE maps to case 1, and other
     * counts read 0 and are ignored.
     */
    public final void onEventMainThread(CountHolder countHolder) {
        switch (SwitchMapHolder.COUNT_TYPE[countHolder.getCount() - 1]) {
            case 1:
                countEntity = countHolder.getEntity();
                refreshUnreadCounts();
                // Only a count event's positive "4" reloads the profile: the reload rebinds
                // through loadProfile, which refreshes the badges again without posting.
                if (countEntity != null && countEntity.getData().get("4").intValue() > 0) {
                    EventBus.getDefault().post(ProfileEvent.PROFILE_REFRESH);
                }
                break;
        }
    }

    /**
     * Only LOGIN_OUT maps to case 1 and rebinds the screen; LOGIN_OK maps to 2, which has no case
     * here.
     */
    public final void onEventMainThread(LoginEvent loginEvent) {
        switch (SwitchMapHolder.LOGIN_EVENT[loginEvent.ordinal()]) {
            case 1:
                this.loadProfile();
                break;
        }
    }

    /**
     * PROFILE_SUCC (case 1) rebinds from the held profile, and PROFILE_REFRESH (case 2) fetches it
     * again through loadMyProfile, whose success posts PROFILE_SUCC back here. For example, a
     * positive count under key "4" leads to refresh, fetch, then rebind.
     */
    public final void onEventMainThread(ProfileEvent profileEvent) {
        switch (SwitchMapHolder.PROFILE_EVENT[profileEvent.ordinal()]) {
            case 1:
                loadProfile();
                break;
            case 2:
                ProfileManager.getInstance()
                        .loadMyProfile(new LoginCallbackListener(this));
                break;
        }
    }
}
