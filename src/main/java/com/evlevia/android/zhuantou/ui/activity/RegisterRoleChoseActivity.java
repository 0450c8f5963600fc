/*
 * A role-choice screen offering the zhuantou role or the entrepreneur role. Each choice opens a
 * confirmation dialog whose listeners hold this activity. onCreate sets the user's register type
 * to 2 and registers with EventBus. A REGISTER_FINISH event then shows an exit confirmation.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.repository.UserManager;

import de.greenrobot.event.EventBus;

//注册成为专头或企业家
public class RegisterRoleChoseActivity extends BaseActivity implements View.OnClickListener {
	private TextView fasterChoice;
	private View zhuantouChoice;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_profile_role_chose);
        context = this;
        super.initTopBar();
        // The top-bar back button uses ExitConfirmClickListener, not this class's onClick.
        leftLayout.setOnClickListener(new ExitConfirmClickListener(this));
        titleView.setText(R.string.register_role_select);
        leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
        leftTextView.setText(R.string.register_back);
        
        zhuantouChoice = findViewById(R.id.profile_chose_zhuantou);
        zhuantouChoice.setOnClickListener(this);
        fasterChoice = (TextView) findViewById(R.id.profile_chose_faster);
        fasterChoice.setOnClickListener(this);

        // Register type 2 is set as soon as the screen opens, before either role is chosen.
        UserManager.getInstance().getUser().setRegisterType(2);
        // This call is paired with EventBus.getDefault().unregister(this) in onDestroy. Keep both so the two always
        // match.
        EventBus.getDefault().register(this);
		
	}
	Context context;
	@Override
    protected void onResume() {
        super.onResume();
        if (UserManager.getInstance().getUser().getRegisterType() != 1) {
            UserManager.getInstance().getUser().getRegisterType();
        }
    }
	@Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_left_rl:
			// In this class's dialogs the cancel button comes first and OK second.
			showDialogWithButtons("确认退出", R.string.cancel,
					new RegisterRoleBackSecondClickListener(this), R.string.ok,
					new RegisterRoleFinishSecondClickListener(this));
			break;
		// 成为专头
		case R.id.profile_chose_zhuantou:
			showDialogWithButtons("您已选择专头身份，确定要继续注册？",
					R.string.cancel,
					new RegisterRoleBackClickListener(this),
					R.string.ok,
					new RegisterRoleEnterpriseClickListener(this));
			break;
		// 成为企业家
		case R.id.profile_chose_faster:
			showDialogWithButtons("您已选择企业家身份，确定要继续注册吗？",
					R.string.cancel,
					new RegisterRoleBackAltClickListener(this),
					R.string.ok,
					new RegisterRolePersonalClickListener(this));
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key closes the screen at once, without the confirmation the top bar shows.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * EventBus delivers LoginEvent posts to this method on the main thread while the activity is
	 * registered. Only REGISTER_FINISH is acted on.
	 */
	public void onEventMainThread(LoginEvent event) {
        switch (event) {
        case REGISTER_FINISH:
        	showDialogWithButtons("确认退出", R.string.cancel,
					new RegisterRoleReturnClickListener(this), R.string.ok,
					new RegisterRoleFinishClickListener(this));
            break;
        default:
            break;
        }
    }
	
	@Override
	public final void onMessage(Message msg) {
		
	}
}
