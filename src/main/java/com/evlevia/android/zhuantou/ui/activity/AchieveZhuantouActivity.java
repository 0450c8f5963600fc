/*
 * Screen for becoming a zhuantou: onCreate inflates the profile base-info layout and keeps its
 * next button, and the back key closes the screen with a fade. onMessage and onClick have no
 * cases, so messages and clicks change nothing here.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;

/**
 * <pre>
 * Description: 成为专头页面
 * </pre>
 * 
 */
public class AchieveZhuantouActivity extends BaseActivity implements View.OnClickListener {

	// view
	private TextView nextTv;
	// data
	private Context context;
	
	@Override
	public final void onMessage(Message msg) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_profile_base_info);
		context = this;
		nextTv = (TextView) findViewById(R.id.profile_chose_next_tv);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so the default back handling does not also run;
		// finishWithFade closes the screen instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithFade();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
