/*
 * Contact-us screen with a single row whose click goes to a ContactSecretaryClickListener bound to
 * this activity. The top-left button and the back key both finish the screen.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.evlevia.android.zhuantou.R;

public class SettingContactusActivity extends BaseActivity implements android.view.View.OnClickListener {
	private static final String TAG = SettingContactusActivity.class
			.getSimpleName();
	private RelativeLayout contactSecretRl;

	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {

		}
	}

	@Override
	public void onClick(View view) {
		// Only the top bar is routed here; the contact row has its own listener.
		switch (view.getId()) {
		case R.id.top_bar_left_rl:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_contact_secret);
		initTopBar();

		setTopTitle(R.string.setting_contact_us);

		leftImageView
				.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
		leftTextView.setText(R.string.register_back);
		
		// The row is found under the id contact_secret_r in activity_setting_contact_secret; a
		// different id would leave it null and the next line would throw.
		this.contactSecretRl = (RelativeLayout)
				this.findViewById(R.id.contact_secret_r);
		contactSecretRl.setOnClickListener(new ContactSecretaryClickListener(this));

		this.leftLayout.setOnClickListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes directly and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
