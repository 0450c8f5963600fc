/*
 * Settings menu with rows for password, new-user guide, about and logout. initView builds the
 * screen and shows the logout button only while PreferenceStore.isLogout() is false. It runs in
 * onCreate and again on every LoginEvent from EventBus, so the page follows the login state.
 * Registration in onCreate pairs with unregistration in onDestroy.
 */
package com.evlevia.android.zhuantou.ui.activity;

import de.greenrobot.event.EventBus;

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
import com.evlevia.android.zhuantou.constant.Constants;
import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.repository.UserManager;

public class SettingActivity extends BaseActivity implements android.view.View.OnClickListener {
	private static final String TAG = SettingActivity.class
			.getSimpleName();
	Context context;
	//修改密码
	private RelativeLayout pwdRl;
	//新手指南
	private RelativeLayout guiderRl;
	//关于
	private RelativeLayout aboutRl;
	//退出登录
	private TextView logoutTv;
	private Intent intent;
	
	/**
	 * May run many times. Each call finds the views again, makes a new Intent and sets the
	 * listeners again, replacing the old ones rather than adding to them.
	 */
	private void initView(){
		
		context = this;

		initTopBar();

		intent = new Intent();

		setTopTitle(R.string.settings);
		leftImageView
				.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
		leftTextView.setText(R.string.register_back);

		this.pwdRl = (RelativeLayout) this.findViewById(R.id.pwd_rl);
		pwdRl.setOnClickListener(this);

		this.guiderRl = (RelativeLayout) this.findViewById(R.id.guider_rl);
		guiderRl.setOnClickListener(this);
		
		this.aboutRl = (RelativeLayout) this.findViewById(R.id.about_rl);
		aboutRl.setOnClickListener(this);

		this.logoutTv = (TextView) this.findViewById(R.id.logout_tv);
		UserManager.getInstance();
		boolean isLogout = PreferenceStore.isLogout();
		// The logout button is visible only while the user is logged in.
		if (!isLogout) {
			logoutTv.setVisibility(View.VISIBLE);
		} else {
			logoutTv.setVisibility(View.GONE);
		}
		logoutTv.setOnClickListener(this);

		this.leftLayout.setOnClickListener(this);
		
	}

	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pwd_rl:
			
			UserManager.getInstance();
			final boolean isLogout = PreferenceStore.isLogout();
			// A logged-out user is sent to LoginActivity instead of the change-password screen.
			// The login state is read at click time, not taken from initView.
			if (isLogout) {
				intent.setClass(context, LoginActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(context, SettingModifyPwdActivity.class);
				startActivity(intent);
				
			}
			
			break;
		case R.id.guider_rl:
			//新手指南
			
			intent.setClass(context, SettingNewGuiderActivity.class);
			startActivity(intent);
			com.c.a.b_2.a(context, Constants.EVENT_NEW_GUIDER);
			break;
		case R.id.about_rl:
			//关于
			intent.setClass(context, SettingAboutActivity.class);
			startActivity(intent);
			com.c.a.b_2.a(context, Constants.EVENT_ABOUT);
			break;
		case R.id.logout_tv:
			//logout
			showDialogWithButtons("确定退出", R.string.cancel,
					new SettingRefreshClickListener(this),R.string.ok,
					new LogoutClickListener(this));
			break;
		case R.id.top_bar_left_rl:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		
		initView();
		//登陆消息
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	//页面登陆后的相应消息
	public void onEventMainThread(LoginEvent event) {
		
		switch(event){
		case LOGIN_OK:
			//登陆成功后，刷新本页面
			initView();
			break;
		case LOGIN_OUT:
			//登出成功后，刷新本页面
			initView();
			break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// Back finishes directly and consumes the key.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
