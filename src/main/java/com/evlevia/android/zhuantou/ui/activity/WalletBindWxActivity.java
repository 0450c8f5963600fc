/*
 * Binds a WeChat withdraw account: the user authorizes through WeChat, requests an SMS code for
 * the stored phone, enters the code and a password, and submits. Both static helpers take the
 * activity and reach its package-visible fields and uiHandler directly. The click listeners wired
 * in onCreate are separate classes. requestVerifyCode starts the countdown shown by message 1 and
 * asks for a code of type "1". submitBind sends the code, a hashed password and WeChatPayManager's
 * order id through bindWalletAccount. EventBus auth events update the WeChat button text.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.crypto.Md5Util;
import com.evlevia.android.zhuantou.event.AuthEvent;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.repository.WeChatPayManager;
import com.evlevia.android.zhuantou.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class WalletBindWxActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = WalletBindWxActivity.class.getSimpleName();

    int countdown;
    Context context;
    EditText verifyCodeEdit;
    EditText pwdEdit;
    private TextView commitText;
    private RelativeLayout wxAuthLayout;
    private TextView openWxText;
    private TextView getVerifyCodeText;

    private Intent intent;

    /**
     * 校验输入后提交微信提现账号绑定，密码以两次摘要（第二次拼接手机号）后提交
     */
    static void submitBind(WalletBindWxActivity activity) {
        // The phone comes from the stored user, not from an input, and is mixed into the password
        // digest below.
        String phone = UserManager.getInstance().getUser().getPhone();
        String verifyCode = activity.verifyCodeEdit.getText().toString();
        String pwd = activity.pwdEdit.getText().toString();
        // The code is checked before the password, so with both empty only the code toast appears;
        // nothing is sent unless both are non-empty.
        if (StringUtil.isEmpty(verifyCode)) {
            activity.showToast(activity.context, "请输入验证码");
        } else if (StringUtil.isEmpty(pwd)) {
            activity.showToast(activity.context, "请输入密码");
        } else {
            // Two MD5 passes: first the password alone, then that digest followed by the phone, so
            // one password gives different values for different phones.
            String passwd = Md5Util.md5(Md5Util.md5(pwd) + phone);
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "1");
            params.put("verify_code", verifyCode);
            // "code" carries WeChatPayManager's order id; the SMS code goes in "verify_code".
            params.put("code", WeChatPayManager.getInstance().getOrderId());
            params.put("passwd", passwd);
            // Loading is shown before the call, and WalletBindWxCallback receives the result.
            activity.showLoading(activity.context);
            WeChatPayManager.getInstance().bindWalletAccount(params, new WalletBindWxCallback(activity));
        }
    }

    static void requestVerifyCode(WalletBindWxActivity activity) {
        String phone = UserManager.getInstance().getUser().getPhone();
        // Sets 60 and sends the first tick at once; each message 1 then counts down by one per
        // second.
        activity.countdown = 60;
        activity.uiHandler.sendEmptyMessage(1);
        UserManager.getInstance();
        UserManager.requestVerifyCode(phone, "1", new WalletBindWxResultCallback(activity));
    }

    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            // Shows 60 first and 1 last, then restores the resend label and makes the button
            // clickable again; while counting, the button is unclickable.
            case 1:
                String str = getResources().getString(R.string.register_verify_code_timeout);
                if (countdown <= 0) {
                    uiHandler.removeMessages(1);
                    getVerifyCodeText.setText(R.string.register_verify_code_resend);
                    getVerifyCodeText.setClickable(true);
                } else {
                    getVerifyCodeText.setClickable(false);
                    // Post-decrement: the value shown is the one before it is lowered.
                    getVerifyCodeText.setText((countdown--) + str);
                    uiHandler.sendEmptyMessageDelayed(1, 1000L);
                }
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
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallet_bind_wx);
        context = this;
        context = this;
        initTopBar();
        intent = new Intent();
        openWxText = (TextView) findViewById(R.id.open_wx_tv);
        openWxText.setOnClickListener(new WalletBindWxSubmitListener(this));
        verifyCodeEdit = (EditText) findViewById(R.id.register_verify_codd_et);
        pwdEdit = (EditText) findViewById(R.id.pwd_et);
        commitText = (TextView) findViewById(R.id.commit_tv);
        getVerifyCodeText = (TextView) findViewById(R.id.get_verify_code_tv);
        commitText.setOnClickListener(new WalletBindWxToggleListener(this));
        setTopTitle("绑定提现账号");
        leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
        leftTextView.setText(R.string.register_back);
        getVerifyCodeText.setOnClickListener(new WalletBindWxPopupListener(this));
        wxAuthLayout = (RelativeLayout) findViewById(R.id.wx_auth_rl);
        wxAuthLayout.setOnClickListener(new WalletBindWxClickListener(this));
        leftLayout.setOnClickListener(this);
        // Paired with unregister in onDestroy; the WeChat auth events below arrive only while
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * WX_AUTH_DONE sets the prompt to open WeChat and link the account, WX_AUTH_TOKEN_GAINED
     * reports authorization success, and other types are ignored.
     */
    public void onEventMainThread(AuthEvent event) {
        switch (event.getType()) {
            case AuthEvent.WX_AUTH_DONE:
                openWxText.setText("打开微信关联账号");
                break;
            case AuthEvent.WX_AUTH_TOKEN_GAINED:
                openWxText.setText("微信授权成功");
                break;
            default:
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


}
