/*
 * Hosts both sign-in and sign-up on one screen, switched by tab labels, with each view's behavior
 * delegated to small listener, watcher and callback classes that receive this activity. The static
 * helpers validate a form and start the matching UserManager call: requestVerifyCode also starts a
 * resend countdown driven by message 1 on uiHandler, submitLogin fetches a login token, and
 * submitRegister checks the verify code. Message 2 performs the actual login with the typed phone
 * and password. The activity registers on EventBus in onCreate and unregisters in onDestroy,
 * closing when a LOGIN_OK or REGISTER_FINISH event arrives.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.util.NetworkUtils;
import com.evlevia.android.zhuantou.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.Timer;

public class LoginActivity extends BaseActivity {

	static final String TAG = LoginActivity.class.getSimpleName();
	Context context;

	RelativeLayout registerContainer;
	RelativeLayout loginContainer;

	private RelativeLayout loginDescLayout;
	private RelativeLayout topBarLayout;

	/**
	 * Seconds left before the verify code may be requested again; onMessage shows this value and
	 * decrements it.
	 */
	int countdown;

	private boolean codeSent;

	EditText registerPhoneEdit;
	EditText registerPwdEdit;
	EditText verifyCodeEdit;
	TextView loginTabText;
	TextView registerTabText;
	EditText loginPhoneEdit;
	EditText loginPwdEdit;
	/**
	 * Same object as context; the static helpers pass it to their toasts.
	 */
	Context activityContext;

	TextView loginSubmitText;
	private TextView forgetPasswordText;
	private TextView getVerifyCodeText;
	private TextView registerSubmitText;
	private TextView registerProtocolText;

	private String lastPhone = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		context = this;
		activityContext=this;
		codeSent = false;
		countdown = 60;
		initTopBar();
		setTopTitle(R.string.login);
		setTitleColor(this.getResources().getColor(R.color.white));
		loginDescLayout = (RelativeLayout) findViewById(R.id.login_desc_rl);
		topBarLayout = (RelativeLayout) findViewById(R.id.top_bar_il);
		int loginDescLayoutHeight = loginDescLayout.getLayoutParams().height;
		int topBarLayoutHeight = topBarLayout.getLayoutParams().height;

		leftImageView.setVisibility(View.GONE);
		leftTextView.setText(R.string.cancel);

		loginPhoneEdit = (EditText) findViewById(R.id.login_phone_et);

		loginContainer = (RelativeLayout) findViewById(R.id.login_containder_rl);
		loginPhoneEdit = (EditText) findViewById(R.id.login_phone_et);

		loginPwdEdit = (EditText) findViewById(R.id.login_pwd_et);
		loginSubmitText = (TextView) findViewById(R.id.login_submit_tv);

		// Pre-fills the login phone from the stored user when one is saved, with the cursor at the
		// end.
		String phone = UserManager.getInstance().getUser().getPhone();
		if (!StringUtil.isEmpty(phone)) {
			loginPhoneEdit.setText(phone);
			loginPhoneEdit.setSelection(phone.length());
		}
		
		registerContainer = (RelativeLayout) findViewById(R.id.register_containder_rl);
		registerPhoneEdit = (EditText) findViewById(R.id.register_phone_et);

		registerPwdEdit = (EditText) findViewById(R.id.register_pwd_et);
		verifyCodeEdit = (EditText) findViewById(R.id.register_verify_codd_et);
		getVerifyCodeText = (TextView) findViewById(R.id.get_verify_code_tv);
		registerSubmitText = (TextView) findViewById(R.id.register_submit_tv);

		registerPhoneEdit = (EditText) findViewById(R.id.register_phone_et);
		registerPhoneEdit.addTextChangedListener(new LoginPhoneWatcher(
				this));

		verifyCodeEdit.addTextChangedListener(new LoginCodeWatcher(
				this));

		registerProtocolText = (TextView) findViewById(R.id.register_protocol_sub_tv);
		registerProtocolText
				.setOnClickListener(new LoginAgreementClickListener(
						this));

		registerTabText = (TextView) findViewById(R.id.register_tv);
		loginTabText = (TextView) findViewById(R.id.login_tv);
		loginTabText.setSelected(true);

		forgetPasswordText = (TextView) findViewById(R.id.forget_password_tv);

		loginPhoneEdit.addTextChangedListener(new LoginAccountWatcher(
				this));

		// Marks the current user with account type 1 each time the screen is created.
		UserManager.getInstance().getUser().setAccountType(1);

		// java.util.Timer runs the task on its own background thread about 100 ms later, not on
		// the UI thread.
		new Timer().schedule(new LoginSaveTask(this), 100);

		forgetPasswordText.setOnClickListener(new LoginForgetPwdTabAction(
				this));
		getVerifyCodeText.setOnClickListener(new LoginSwitchAction(
				this));
		loginSubmitText.setOnClickListener(new LoginRetryAction(
				this));
		registerSubmitText.setOnClickListener(new LoginCancelAction(
				this));
		
		Intent intent = new Intent();
		// A View keeps a single click listener, so this replaces the LoginForgetPwdTabAction set
		// above; the new Intent is handed to the action.
		forgetPasswordText.setOnClickListener(new LoginForgetPwdAction(this, intent));
		registerTabText.setOnClickListener(new LoginRegisterTabAction(this));
		loginTabText.setOnClickListener(new LoginLoginTabAction(this));
		leftLayout.setOnClickListener(new LoginCloseListener(this));
		
		loginSubmitText.requestFocus();
		
		// Paired with unregister in onDestroy; otherwise the bus would keep a reference to the
		// activity and keep delivering events to it after it is destroyed.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		
	}

	/**
	 * TextUtils.isEmpty is true only for null or length 0, so a string of spaces counts as filled.
	 */
	private static boolean isNotEmpty(String string) {
		if (TextUtils.isEmpty(string)) {
			return false;
		}
		return true;
	}

	/**
	 * Zeroing the counter makes the next message-1 tick end the countdown and offer resend.
	 */
	static int resetCountdown(LoginActivity activity) {
		activity.countdown = 0;
		return 0;
	}

	// Sends a verify code to the register phone and starts the resend countdown
	static void requestVerifyCode(LoginActivity activity) {
		// Starts the count at 60 and posts message 1 at once, so the button locks before the
		// request is sent; the phone is also stored on the user.
		if (!isNotEmpty(activity.registerPhoneEdit.getText().toString())) {
			activity.showToast(activity.activityContext, R.string.toast_user_phone_cannot_empty);
		} else {
			String phone = activity.registerPhoneEdit.getText().toString();
			activity.countdown = 60;
			activity.uiHandler.sendEmptyMessage(1);
			UserManager.getInstance().getUser().setPhone(phone);
			UserManager.getInstance();
			UserManager.requestVerifyCode(phone, "1", new LoginResponseCallback(activity));
		}
	}

	/** A changed, incomplete phone number offers the code button afresh. */
	static void updateLoginButton(LoginActivity activity) {
		// Only the text is reset; clickability stays as onMessage last set it.
		activity.getVerifyCodeText.setText(R.string.register_get_verify_code);
	}

	/**
	 * Checks the phone, then the password, shows loading, and asks UserManager for a login token,
	 * with LoginCallback receiving the result.
	 */
	static void submitLogin(LoginActivity activity) {
		if (!isNotEmpty(activity.loginPhoneEdit.getText().toString())) {
			activity.showToast(activity.activityContext, R.string.toast_user_phone_cannot_empty);
		} else if (!isNotEmpty(activity.loginPwdEdit.getText().toString())) {
			activity.showToast(activity.activityContext, R.string.toast_user_password_cannot_empty);
		} else {
			activity.showLoading(activity.context);
			UserManager.getInstance().fetchLoginToken(new LoginCallback(activity));
		}
	}

	// Validates the register form, then checks the verify code
	static void submitRegister(LoginActivity activity) {
		if (!isNotEmpty(activity.registerPhoneEdit.getText().toString())) {
			activity.showToast(activity.activityContext, R.string.toast_user_phone_cannot_empty);
		} else if (!isNotEmpty(activity.registerPwdEdit.getText().toString())) {
			activity.showToast(activity.activityContext, R.string.toast_user_password_cannot_empty);
		} else if (activity.registerPwdEdit.getText().toString().length() >= 6
				&& activity.registerPwdEdit.getText().toString().length() <= 20) {
			if (!isNotEmpty(activity.verifyCodeEdit.getText().toString())) {
				activity.showToast(activity.activityContext, R.string.toast_acct_input_verify);
			} else if (!NetworkUtils.isNetworkAvailable(activity)) {
				showNetworkTip(activity.activityContext);
			} else {
				// Uses the same "1" argument that requestVerifyCode passes when the code is sent.
				UserManager.getInstance().checkCode(activity.registerPhoneEdit.getText().toString(), "1",
						activity.verifyCodeEdit.getText().toString(), new LoginRegisterCallback(activity));
			}
		} else {
			activity.showToast(activity.activityContext, R.string.toast_user_password_cannot_less_for_6);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen and is consumed; every other key, delete included, goes to the
		// default handling.
		boolean returnFlag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			returnFlag = true;
			break;
		default:
			returnFlag = super.onKeyDown(keyCode, event);
			break;
		}
		return returnFlag;
	}

	@Override
	public final void onMessage(Message message) {
		switch (message.what) {
			case 1:
				String leftTimeTitle = getResources().getString(R.string.register_verify_code_timeout);
				// Each tick shows the current value and then decrements it: 60 is shown first and
				// 59 stored, so after sixty one-second ticks the value reaches 0 and the button
				// turns back to resend. removeMessages drops any other queued tick so that no
				// second chain keeps running.
				if (countdown <= 0) {
					uiHandler.removeMessages(1);
					getVerifyCodeText.setText(R.string.register_verify_code_resend);
					getVerifyCodeText.setClickable(true);
				} else {
					getVerifyCodeText.setClickable(false);
					getVerifyCodeText.setText(countdown-- + leftTimeTitle);
					uiHandler.sendEmptyMessageDelayed(1, 1000);
				}
				break;
			// Logs in with whatever phone and password are in the login fields when the message is
			// handled.
			case 2:	
				UserManager.getInstance().login(loginPhoneEdit.getText().toString(), loginPwdEdit.getText().toString(),
						new LoginUiCallback(this));
				break;
		}
	}

	/**
	 * EventBus calls onEventMainThread on the UI thread, so finish() runs there; other event
	 * values are ignored.
	 */
	public void onEventMainThread(LoginEvent event) {
		switch (event) {
			case LOGIN_OK:
				finish();
			break;
			case REGISTER_FINISH:
				finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
