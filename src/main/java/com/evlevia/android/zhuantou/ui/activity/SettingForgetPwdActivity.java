/*
 * First step of password recovery. Tapping the get-code button requests an SMS code for the phone
 * number and starts a 60-second countdown on that button, driven by handler message 1. The verify
 * button sends the phone number and code to UserManager.checkCode, and ForgetPwdTokenCallback
 * handles the reply. Message 2 stops the countdown and restores the button. The phone field can be
 * prefilled from the "phone" intent extra.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.util.NetworkUtils;
import com.evlevia.android.zhuantou.util.StringUtil;

/**
 * 找回密码首页
 */
public class SettingForgetPwdActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	static final String TAG = SettingForgetPwdActivity.class.getSimpleName();

	Context context;
	private EditText phoneEt;

	private TextView verifyPhoneTv;
	
	private TextView getVerifyCodeTv;
	
	EditText verifyCodeEt;

	// 倒计时请求验证码倒计时
	private int countdown;

	Context activityContext;

	private static boolean isNotEmpty(String str) {
		return !TextUtils.isEmpty(str);
	}

	@Override
	public final void onMessage(Message msg) {
		String countdownText ;
		switch (msg.what) {
		// Each tick shows the current value and then lowers it. For example, 60 shows "60" plus
		// the timeout text and leaves 59. After sixty ticks countdown is 0, and the next tick
		// restores the resend label, about 60 s after the tap.
		case 1:
			countdownText = getResources().getString(
					R.string.register_verify_code_timeout);
			if (countdown > 0) {
				// The button cannot be clicked while counting, so the countdown cannot be started
				// twice.
				getVerifyCodeTv.setClickable(false);
				getVerifyCodeTv.setText( countdown-- + countdownText);
				uiHandler.sendEmptyMessageDelayed(
						1, 1000);
			} else {
				// Clears any queued tick so the countdown ends cleanly.
				uiHandler.removeMessages(1);
				getVerifyCodeTv.setText(R.string.register_verify_code_resend);
				getVerifyCodeTv.setClickable(true);
			}
			break;
		// Stops any pending tick and puts back the original get-code label, whatever value
		// countdown had reached.
		case 2:

			uiHandler.removeMessages(1);
			
			getVerifyCodeTv.setText(R.string.register_get_verify_code);
			
			getVerifyCodeTv.setClickable(true);
			break;
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.get_verify_code_tv:
			// 1. 判断手机号是否为空
			if (!isNotEmpty(phoneEt.getText().toString())) {
				showToast(context,R.string.toast_user_phone_cannot_empty);
				break;
			}
			
			//获取手机号
			String phoneNumber = phoneEt.getText().toString();
			
			// 2.开始倒计时
			countdown = 60;
			uiHandler.sendEmptyMessage(1);
			// The number is stored on the shared user object before the request, so later steps
			// can read it from UserManager.
			UserManager.getInstance().getUser().setPhone(phoneNumber);
			// Same type value as typeVc, which the verify step passes to checkCode.
			String type = "2";
			
			UserManager.getInstance().requestVerifyCode(phoneNumber, type, new VerifyCodeCallback(this) );
					
			break;
		
		case R.id.verify_phone_tv:
			// 获取手机号
			if (!isNotEmpty(phoneEt.getText().toString())) {
				showToast(context, R.string.toast_user_phone_cannot_empty);
				break;
			}

			// 获取手机验证码
			if (!isNotEmpty(verifyCodeEt.getText().toString())) {
				showToast(context, R.string.toast_acct_input_verify);
				break;
			}

			String typeVc = "2";
			// 验证验证码
			if (NetworkUtils.isNetworkAvailable(this)) {
				//下一步
				UserManager.getInstance().checkCode(phoneEt.getText().toString(), typeVc,
						verifyCodeEt.getText().toString(), new ForgetPwdTokenCallback(this) );
			} else {
				showNetworkTip(context);
			}
			break;

		case R.id.top_bar_left_rl:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_forget_pwd);

		// 设置标题栏
		initTopBar();
		// Both context and activityContext point to this activity; onClick shows its toasts
		// through context.
		activityContext = this;
		titleView.setText(R.string.register_find_pwd_title);

		// 设置左边栏
		this.setLeftText(R.string.register_back);
		leftImageView
				.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
		// 设置关闭
		leftLayout.setOnClickListener(new ForgetPwdClickListener(this));

		context = this;

		phoneEt = (EditText) findViewById(R.id.forget_pwd_phone_et);
		phoneEt.addTextChangedListener(new PhoneTextWatcher(this));
		verifyCodeEt = (EditText) findViewById(R.id.forget_pwd_verify_codd_et);
		getVerifyCodeTv = (TextView) findViewById(R.id.get_verify_code_tv);
		getVerifyCodeTv.setOnClickListener(this);
		
		verifyPhoneTv = (TextView) findViewById(R.id.verify_phone_tv);
		verifyPhoneTv.setOnClickListener(this);

		String phone = getIntent().getStringExtra("phone");
		// A prefilled number puts the cursor at its end so the user can edit it.
		if (!StringUtil.isEmpty(phone)) {
			phoneEt.setText(phone);
			phoneEt.setSelection(phone.length());
		}
	}
	
}
