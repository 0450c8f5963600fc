/*
 * Help screen with three rows: how to use, contact, and feedback. Each row's click goes to its own
 * listener class, which is given this activity. The top-left button and the back key both finish
 * the screen.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.evlevia.android.zhuantou.R;

public class SettingContactSecretryActivity extends BaseActivity implements android.view.View.OnClickListener {
	private static final String TAG = SettingContactSecretryActivity.class
			.getSimpleName();
	Context context;
	private RelativeLayout howToUseRl;
	private RelativeLayout contactSecretRl;
	private RelativeLayout feedBackRl;
	Intent intent;

	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {

		}
	}

	@Override
	public void onClick(View view) {
		// Only the top bar is routed here; the three rows use their own listeners set in onCreate.
		switch (view.getId()) {
		case R.id.top_bar_left_rl:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTopBar and the findViewById calls, which read views
		// from it.
		setContentView(R.layout.activity_setting_secretry);
		intent = new Intent();
		context = this;
		
		initTopBar();

		setTopTitle(R.string.setting_contact_secret);

		leftImageView
				.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
		leftTextView.setText(R.string.register_back);

		this.howToUseRl = (RelativeLayout) this.findViewById(R.id.how_to_use_rl);
		howToUseRl.setOnClickListener(new HelpClickListener(this));

		this.contactSecretRl = (RelativeLayout) this.findViewById(R.id.contact_secret_rl);
		contactSecretRl.setOnClickListener(new ContactUsClickListener(this));
		
		this.feedBackRl = (RelativeLayout) this.findViewById(R.id.feed_back_rl);
		feedBackRl.setOnClickListener(new FeedbackClickListener(this));

		this.leftLayout.setOnClickListener(this);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes and consumes the key instead of passing it to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
