/*
 * Splash screen that records its start time, asks TagManager for the app config and starts loading
 * the user's profile with SplashCallback. Message 1001, scheduled 10,000 ms after creation, posts
 * jumpRunnable to uiHandler. While alive it listens for LOGIN_OUT and clears the stored user.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.os.Bundle;
import android.os.Message;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.repository.ProfileManager;
import com.evlevia.android.zhuantou.repository.TagManager;
import com.evlevia.android.zhuantou.repository.UserManager;

import de.greenrobot.event.EventBus;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {
    private String TAG = "SplashActivity";
    private long startTime;
    /**
     * One instance per activity, so every post of it is the same Runnable object.
     */
    Runnable jumpRunnable = new SplashJumpRunnable(this);

    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                uiHandler.post(jumpRunnable);
                break;
            default:
                break;
        }
    }

@Override protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_splash);

    startTime=System.currentTimeMillis();

    TagManager.getInstance().getAppConfig();
    uiHandler.sendEmptyMessageDelayed(1001,10000L);

    ProfileManager.getInstance().loadMyProfile(new SplashCallback(this));
    EventBus.getDefault().register(this);

}

@Override public void onDestroy(){
    // Unregistered before super.onDestroy, matching the registration in onCreate.
    EventBus.getDefault().unregister(this);
    super.onDestroy();

}
    public void onEventMainThread(LoginEvent event) {
        switch (event) {
            case LOGIN_OUT:
                UserManager.getInstance().clearUser();
                break;
            default:
                break;
        }
    }



}
