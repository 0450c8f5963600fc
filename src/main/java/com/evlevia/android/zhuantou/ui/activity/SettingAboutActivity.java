/*
 * Shows the app version and two rows, each opening CommonWebViewActivity with a "URL" extra and a
 * "TITLE" extra. One Intent built in onCreate is reused for both rows; because the keys are the
 * same, each click overwrites the previous extras. The top-left button and the back key both
 * finish the screen.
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
import com.evlevia.android.zhuantou.config.ApiUrls;
import com.evlevia.android.zhuantou.config.AppConfig;

public class SettingAboutActivity extends BaseActivity implements android.view.View.OnClickListener {
	private static final String TAG = SettingAboutActivity.class
			.getSimpleName();
	private Context context;
	private RelativeLayout pwdRl;
	private RelativeLayout guiderRl;
	private TextView versionTv;
	/**
	 * Shared by both rows, so it must exist before any click; onCreate creates it right after
	 * initTopBar.
	 */
	private Intent intent;

	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// This row opens ApiUrls.serviceUrl under the user-agreement title; the guider row below
		// opens ApiUrls.privacyUrl.
		case R.id.pwd_rl:
			//用户协议
			intent.putExtra("URL", ApiUrls.serviceUrl);
			intent.putExtra("TITLE", "用户协议");
			intent.setClass(context, CommonWebViewActivity.class);
			startActivity(intent);
			break;
		case R.id.guider_rl:
			intent.putExtra("URL",ApiUrls.privacyUrl);
			intent.putExtra("TITLE", "隐私政策");
			intent.setClass(context, CommonWebViewActivity.class);
			startActivity(intent);
			break;
		case R.id.top_bar_left_rl:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_about);
		context = this;
		
		initTopBar();
		intent = new Intent();

		setTopTitle(R.string.settings_about_zhuantou);

		leftImageView
				.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
		
		leftTextView.setText(R.string.register_back);

		this.pwdRl = (RelativeLayout) this.findViewById(R.id.pwd_rl);
		pwdRl.setOnClickListener(this);

		guiderRl = (RelativeLayout) this.findViewById(R.id.guider_rl);
		guiderRl.setOnClickListener(this);
		
		versionTv = (TextView) this.findViewById(R.id.version_tv);
		// The version name from AppConfig is shown with a "V" prefix.
		versionTv.setText("V"+AppConfig
		.getInstance().getVersionName());

		
		this.leftLayout.setOnClickListener(this);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and returns true, so the key goes no further.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
