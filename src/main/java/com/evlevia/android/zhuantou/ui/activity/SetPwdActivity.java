/*
 * Lets the logged-in user set a new password typed twice. onCreate caches the current user's
 * token. A tap on the confirm text checks both fields, hashes the password with the phone number,
 * and sends phone, token and hash to UserManager.resetPassword. SetPwdCallback handles the reply,
 * and a SetPwdCloseClickListener handles closing.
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
import com.evlevia.android.zhuantou.crypto.Md5Util;
import com.evlevia.android.zhuantou.repository.UserManager;

/**
 * 设置密码界面
 */
public class SetPwdActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private static final String TAG = SetPwdActivity.class.getSimpleName();

	Context context;

	private EditText newPwdEt;

	private EditText newPwdAgainEt;

	private TextView setPwdTv;
	
	private String token;
	
	private static boolean isNotEmpty(String str) {
		return !TextUtils.isEmpty(str);
	}

	@Override
	public final void onMessage(Message msg) {
		// No messages are handled here.
		switch (msg.what) {

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.set_pwd_tv:
			
			// Checks run in order: first field, second field, then equality. Each failure shows a
			// toast and breaks out, so no request is sent.
			if(!isNotEmpty(newPwdEt.getText().toString())){
				showToast(context, R.string.toast_user_password_cannot_empty);
				
				break;
			}
			
			if(!isNotEmpty(newPwdAgainEt.getText().toString())){
				showToast(context, R.string.toast_user_password_cannot_empty);
				
				break;
			}
			
			// The two fields are compared exactly, with no trimming, so a trailing space counts as
			// a mismatch.
			if (!newPwdAgainEt.getText().toString()
					.equals(newPwdEt.getText().toString())) {
				showToast(context, R.string.user_two_password);
				break;
			}	
			String newPwd = newPwdEt.getText().toString();
			
			String phone = UserManager.getInstance().getUser().getPhone();
			
			// The MD5 of the password is joined with the phone number and hashed again, so one
			// password gives different stored values for different phones.
			String passwordMd5ToStore = 
					Md5Util.md5(Md5Util.md5(newPwd) + phone);
				
			//发送请求，修改密码
			UserManager.getInstance().resetPassword(phone, token, 
					passwordMd5ToStore, new SetPwdCallback(this));
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pwd);
		
		context = this;
		
		// The token is read once at creation, so a later change to the user's token is not seen by
		// this screen.
		token = UserManager.getInstance().getUser().getMToken();

		newPwdEt = (EditText) findViewById(R.id.new_pwd_et);
		
		newPwdAgainEt = (EditText) findViewById(R.id.new_pwd_again_et);

		setPwdTv = (TextView) findViewById(R.id.set_pwd_tv);
		setPwdTv.setOnClickListener(this);

		// 设置标题栏
		initTopBar();
		setTopTitle(R.string.settings_set_pw_title);
		// 设置左侧栏
		leftImageView
				.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
		leftTextView.setText(R.string.register_back);
		// 设置左侧 关闭按钮
		leftLayout.setOnClickListener(new SetPwdCloseClickListener(this));
	}
}
