/*
 * The confirmation step for becoming a zhuantou. onCreate sets the user's register type to 4. The
 * next button then opens a confirmation dialog whose listeners hold this activity. The screen is
 * registered with EventBus from onCreate to onDestroy and finishes itself on REGISTER_FINISH. The
 * back key and the top-bar back button both just finish.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.repository.UserManager;

import de.greenrobot.event.EventBus;

//注册成为专头
public class RegisterToZhuantouActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView nextButton;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_change_to_zhuantou);
		context = this;
		super.initTopBar();
		titleView.setText("成为专头");
		leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
		leftTextView.setText(R.string.register_back);

		nextButton = (TextView) findViewById(R.id.profile_chose_next_tv);
		nextButton.setOnClickListener(this);
		UserManager.getInstance().getUser()
				.setRegisterType(4);
		leftLayout.setOnClickListener(this);
		// This call is paired with EventBus.getDefault().unregister(this) in onDestroy. Keep both so the two always
		// match.
		EventBus.getDefault().register(this);
		// Built with memory and disk caching turned on.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	private DisplayImageOptions displayOptions;

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(LoginEvent event) {
		switch (event) {
		// 如果有注册完成的消息，直接finish
		case REGISTER_FINISH:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.profile_chose_next_tv:
			// The dialog text stays empty for any register type other than 4.
			String text = "";
			int registerType = UserManager.getInstance().getUser()
					.getRegisterType();
			if (registerType == 4) {
				text = "确认注册为专头,帮助企业家解决问题";
			}
			showDialogWithButtons(text, R.string.cancel,
					new RegisterToZhuantouBackClickListener(this), R.string.ok,
					new RegisterToZhuantouEditClickListener(this));
			break;
		case R.id.top_bar_left_rl:
			// Top-bar back closes the screen at once, with no confirmation.
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onMessage(Message msg) {

	}
}
