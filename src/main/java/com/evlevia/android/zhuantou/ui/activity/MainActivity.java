/*
 * Hosts three tab fragments behind a bottom bar and reacts to EventBus events for update checks,
 * banners, login and profile reloads. onCreate registers with EventBus before it starts the
 * version, banner, tag and profile requests, so their answers find a subscriber; onDestroy
 * unregisters. A MSG_POLL handler loop runs between onResume and onPause and restarts
 * PollingService every POLLING_INTERVAL. The imConnected flag guards IM connection.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.event.ActionEvent;
import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.event.ProfileEvent;
import com.evlevia.android.zhuantou.event.UpdateHolder;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.model.entity.BannerEntity;
import com.evlevia.android.zhuantou.model.entity.UpdateEntity;
import com.evlevia.android.zhuantou.repository.ProfileManager;
import com.evlevia.android.zhuantou.repository.TagManager;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.service.PollingService;
import com.evlevia.android.zhuantou.ui.fragment.BaseFragment;
import com.evlevia.android.zhuantou.ui.fragment.DiscoveryFragment;
import com.evlevia.android.zhuantou.ui.fragment.ExpertFragment;
import com.evlevia.android.zhuantou.ui.fragment.ProfileFragment;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;

/**
 * The main screen: the home, discovery and profile tabs. On start it checks for a new version,
 * fetches the banner and the tag config, and reloads the profile; it connects IM when a token
 * arrives and registers the push account whenever the profile is reloaded.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /** An optional update is offered at most once a day; a forced one every start. */
    private static final long UPDATE_TIPS_INTERVAL = 24L * 60 * 60 * 1000;

    /**
     * While the screen is shown PollingService is started every few seconds; it asks the server
     * for the unread counts on every fifth start.
     */
    private static final int MSG_POLL = 1;
    /**
     * 3000 ms between service starts. onMessage reschedules the loop with this delay.
     */
    private static final long POLLING_INTERVAL = 3000L;

    /**
     * Carried to the home tab inside a BANNER event. It is null until assigned.
     */
    BannerEntity banner;
    /**
     * While false, each GET_IM_TOKEN_SUCC starts a new RongIM.connect.
     */
    boolean imConnected = false;

    /**
     * Created with the screen and kept for its life. The index order matches tabViews: 0
     * ExpertFragment, 1 DiscoveryFragment, 2 ProfileFragment.
     */
    private final BaseFragment[] tabs = {new ExpertFragment(), new DiscoveryFragment(), new ProfileFragment()};
    private TextView[] tabViews;
    /**
     * -1 means no tab is shown yet, so the first selectTab(0) neither returns early nor hides
     * anything.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabViews = new TextView[]{(TextView) findViewById(R.id.main_tab_expert_tv),
                (TextView) findViewById(R.id.main_tab_discovery_tv),
                (TextView) findViewById(R.id.main_tab_profile_tv)};
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
        EventBus.getDefault().register(this);
        // Tab 0 is shown before the requests below start.
        selectTab(0);

        UserManager.getInstance().checkNewVersion();
        UserManager.getInstance().fetchSplashAd(new MainBannerListener(this));
        // The stored tag config version is sent as a string with both tag requests.
        String tagVersion = String.valueOf(TagManager.getInstance().getAppConfig().getVer());
        TagManager.getInstance().fetchVersionInfo(tagVersion);
        TagManager.getInstance().fetchLatestVersion(tagVersion);
        ProfileManager.getInstance().loadMyProfile(new MainProfileListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the polling loop at once. onMessage then keeps it going.
        uiHandler.sendEmptyMessage(MSG_POLL);
    }

    @Override
    protected void onPause() {
        // Removing the pending MSG_POLL stops the loop while the screen is hidden. onResume starts
        // it again, so only one loop runs at a time.
        uiHandler.removeMessages(MSG_POLL);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity. A click on the tab already shown reaches selectTab,
        // which returns at once.
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == v) {
                selectTab(i);
            }
        }
    }

    /**
     * The tabs are hidden and shown, so each makes its view once (its event registration is
     * undone only in onDestroy); the shown tab is handed the back presses.
     */
    private void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(tabs[currentTab]);
            tabViews[currentTab].setBackgroundColor(getResources().getColor(R.color.white));
        }
        // A fragment is added only the first time. After that it is shown, so its view and state
        // survive tab switches.
        if (tabs[index].isAdded()) {
            transaction.show(tabs[index]);
        } else {
            transaction.add(R.id.main_content_fl, tabs[index]);
        }
        transaction.commit();
        onFragmentSelected(tabs[index]);
        tabViews[index].setBackgroundColor(getResources().getColor(R.color.common_bottom_bar_selected_bg));
        // currentTab is updated last, because the old tab is hidden and uncoloured by its index
        // above.
        currentTab = index;
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what == MSG_POLL) {
            startService(new Intent(this, PollingService.class));
            // Rescheduling inside the handler forms the loop. For example, after onResume the
            // service starts at about 0 s, 3 s, 6 s and so on, until onPause.
            uiHandler.sendEmptyMessageDelayed(MSG_POLL, POLLING_INTERVAL);
        }
    }

    /** The update check's answer: type 1 offers an update, type 2 requires it. */
    public void onEventMainThread(UpdateHolder holder) {
        UpdateEntity entity = holder.getEntity();
        // No entity means no update, so no dialog is shown.
        if (entity == null) {
            return;
        }
        // Type 2 shows its dialog every time. Type 1 waits until more than 86,400,000 ms have
        // passed since PreferenceStore.getUpdateShow(), so a stored time 23 h ago shows nothing.
        // Any other type shows nothing.
        if (entity.getType() == 2) {
            showSecondaryDialog(entity.getDesc(), new MainUpdateSkipListener(this, entity));
        } else if (entity.getType() == 1
                && System.currentTimeMillis() - PreferenceStore.getUpdateShow() > UPDATE_TIPS_INTERVAL) {
            showDialogWithButtons(entity.getDesc(), R.string.update_later, new MainCheckinClickListener(this),
                    R.string.update_download, new MainUpdateDownloadListener(this, entity));
        }
    }

    /** Hands the stored banner to the home tab when it arrives and whenever the tab asks. */
    public void onEventMainThread(ActionEvent event) {
        // A BANNER_UPDATE always triggers the post. Any other event triggers it only when it
        // carries no banner and one is stored. This screen also receives its own BANNER post, but
        // that post either carries the stored banner or arrives while none is stored, so it never
        // triggers another.
        if (event.getType() == ActionEvent.BannerEventType.BANNER_UPDATE
                || (event.getBanner() == null && banner != null)) {
            ActionEvent show = new ActionEvent(ActionEvent.BannerEventType.BANNER);
            show.setBanner(banner);
            EventBus.getDefault().post(show);
        }
    }

    public void onEventMainThread(LoginEvent event) {
        switch (event) {
            case GET_IM_TOKEN:
                // GET_IM_TOKEN only asks UserManager to refresh the session.
                UserManager.getInstance().refreshSession();
                break;
            case GET_IM_TOKEN_SUCC:
                if (!imConnected) {
                    // The token is read from the cached user at this moment and is also handed to
                    // the connect callback.
                    String token = UserManager.getInstance().getUser().getImToken();
                    RongIM.connect(token, new MainImConnectCallback(this, token));
                }
                break;
            case LOGIN_OK:
                // A new login reloads the profile, just as onCreate did.
                ProfileManager.getInstance().loadMyProfile(new MainProfileListener(this));
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(ProfileEvent event) {
        if (event == ProfileEvent.PROFILE_GET) {
            // Other ProfileEvent values are ignored here, including the PROFILE_REFRESH that
            // BaseInfoSaveSuccessRunnable posts.
            ProfileManager.getInstance().loadMyProfile(new MainProfileListener(this));
        }
    }
}
