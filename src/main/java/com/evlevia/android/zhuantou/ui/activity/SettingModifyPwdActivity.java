/*
 * Lets a signed-in user change the password after confirming an SMS code sent to the phone stored
 * on the current user. Tapping the code button starts a countdown driven by message 1 on uiHandler
 * and requests a code of type "2". Submit checks both inputs and the network, then sends the typed
 * code for checking. Messages 2 to 4 reset the code button, report a failure, or clear the user
 * and post LOGIN_OUT. That event comes back to onEventMainThread here through the EventBus
 * registration made in onCreate.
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
import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.util.NetworkUtils;

import de.greenrobot.event.EventBus;

public class SettingModifyPwdActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = SettingModifyPwdActivity.class.getSimpleName();

    Context activityContext;
    Context context;
    EditText phoneEdit;
    private EditText verifyCodeEdit;
    private TextView getVerifyCodeText;
    private TextView submitText;
    private int countdown;

    /**
     * True for any string with at least one character, so whitespace-only input passes;
     * TextUtils.isEmpty treats both null and "" as empty.
     */
    private static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            // One tick per second: from countdown = 60 the label shows 60, 59, ... 1 plus the
            // timeout suffix, and each tick reposts itself 1000 ms later. The tick after 1 finds 0
            // and restores the resend label, about 60 s after the tap. The button stays
            // unclickable while counting, so a second request cannot be started.
            case 1:
                String str = getResources().getString(R.string.register_verify_code_timeout);
                if (countdown <= 0) {
                    uiHandler.removeMessages(1);
                    getVerifyCodeText.setText(R.string.register_verify_code_resend);
                    getVerifyCodeText.setClickable(true);
                } else {
                    getVerifyCodeText.setClickable(false);
                    getVerifyCodeText.setText((countdown--) + str);
                    uiHandler.sendEmptyMessageDelayed(1, 1000L);
                }
                break;
            // Removing pending ticks first stops a queued message 1 from overwriting the initial
            // label set here.
            case 2:
                uiHandler.removeMessages(1);
                getVerifyCodeText.setText(R.string.register_get_verify_code);
                getVerifyCodeText.setClickable(true);
                break;
            case 3:
                showToast(context, "修改失败");
                dismissLoading();
                break;
            // Clears the stored user before posting LOGIN_OUT, which this activity's
            // onEventMainThread turns into a re-login dialog.
            case 4:
                dismissDialog();
                UserManager.getInstance().clearUser();
                EventBus.getDefault().post(LoginEvent.LOGIN_OUT);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_left_rl:
                finish();
                break;
            case R.id.get_verify_code_tv:
                // The code goes to the phone stored on the current user, not to anything typed
                // here; an empty phone stops before the countdown starts.
                String phone = UserManager.getInstance().getUser().getPhone();
                if (!isNotEmpty(phone)) {
                    showToast(context, R.string.toast_user_phone_cannot_empty);
                    break;
                }
                countdown = 60;
                uiHandler.sendEmptyMessage(1);
                UserManager.getInstance();
                UserManager.requestVerifyCode(phone, "2", new ModifyPwdCodeCallback(SettingModifyPwdActivity.this));
                break;
            case R.id.submit_tv:
                // The first input is checked before the code field; each failed check shows its
                // own toast and sends nothing.
                if (!isNotEmpty(phoneEdit.getText().toString())) {
                    showToast(context, "请输入密码");
                    break;
                }
                if (!isNotEmpty(verifyCodeEdit.getText().toString())) {
                    showToast(context, R.string.toast_acct_input_verify);
                    break;
                }

                // Only with a network connection are loading and the check started; otherwise a
                // tip is shown.
                if (NetworkUtils.isNetworkAvailable(SettingModifyPwdActivity.this)) {
                    showLoading(context);
                    // Uses the stored phone with type "2", the type the code was requested with,
                    // and the typed code. The result is handled by ModifyPwdTokenCallback.
                    UserManager.getInstance().checkCode(UserManager.getInstance().getUser().getPhone(), "2", verifyCodeEdit.getText().toString(), new ModifyPwdTokenCallback(SettingModifyPwdActivity.this));
                } else {
                    showNetworkTip(context);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_modify_pwd);
        initTopBar();
        activityContext = this;
        titleView.setText(R.string.register_modify_pwd_title);
        setLeftText(R.string.register_back);
        leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
        leftLayout.setOnClickListener(new ModifyPwdCancelClickListener(this));
        context = this;
        phoneEdit = (EditText) findViewById(R.id.forget_pwd_phone_et);
        verifyCodeEdit = (EditText) findViewById(R.id.forget_pwd_verify_codd_et);
        getVerifyCodeText = (TextView) findViewById(R.id.get_verify_code_tv);
        getVerifyCodeText.setOnClickListener(this);
        submitText = (TextView) findViewById(R.id.submit_tv);
        submitText.setOnClickListener(this);
        // Paired with unregister in onDestroy; without it the LOGIN_OUT posted by message 4 would
        // not reach onEventMainThread.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }


    /**
     * On LOGIN_OUT shows a dialog whose cancel and ok actions live in ModifyPwdBackListener and
     * ModifyPwdLoginClickListener; other events are ignored.
     */
    public void onEventMainThread(LoginEvent event) {
        switch (event) {
            case LOGIN_OUT:
                showDialogWithButtons("现在去重新登录",
                        R.string.cancel, new ModifyPwdBackListener(this),
                        R.string.ok, new ModifyPwdLoginClickListener(this));
                break;
        }
    }
}
