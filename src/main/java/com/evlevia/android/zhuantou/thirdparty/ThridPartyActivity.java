/*
 * Handles links with the "zhuantou" scheme. onCreate checks the scheme, the process name and login
 * state, then routes on substrings of the URI. Profile links open a profile screen, and order
 * links fetch the order asynchronously through OrderApi with OrderFetchCallback. h5 links open a
 * web view with the decoded URI. Logged-out users and other processes go to SplashActivity
 * instead.
 */
package com.evlevia.android.zhuantou.thirdparty;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.evlevia.android.zhuantou.application.ApplicationContext;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.repository.OrderApi;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.util.StringUtil;
import com.evlevia.android.zhuantou.model.entity.MeetOrder;
import com.evlevia.android.zhuantou.ui.activity.BaseActivity;
import com.evlevia.android.zhuantou.ui.activity.CommonWebViewActivity;
import com.evlevia.android.zhuantou.ui.activity.ProfileEnterpriserDetailActivity;
import com.evlevia.android.zhuantou.ui.activity.SplashActivity;

import java.net.URLDecoder;

public class ThridPartyActivity extends BaseActivity {
	private static final String TAG = ThridPartyActivity.class.getSimpleName();

	/**
	 * context, chatId, orderId, order and orderIntent are package-private so that
	 * OrderFetchCallback and OrderLaunchRunnable can fill and read them.
	 */
	Context context;
	String chatId;
	String orderId;

	MeetOrder order = null;

	Intent orderIntent;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		String action = this.getIntent().getScheme();
		Uri uri = this.getIntent().getData();

		Intent intent = new Intent();

		// A missing or different scheme returns with nothing launched, and the activity is not
		// finished.
		if(StringUtil.isEmpty(action) || !action.equals("zhuantou")){
			return;
		}
		if(!StringUtil.isEmpty(uri.toString())){
			String name = ApplicationContext.getProcessName(getApplicationContext());
			if("com.evlevia.android.zhuantou".equals(name)){
				UserManager.getInstance();
				if(PreferenceStore.isLogout()){
					intent.setClass(this, SplashActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}else{
					if(uri.toString().contains("profile")){
						//打开个人/企业主详情
						String muid = uri.toString().substring(uri.toString().lastIndexOf("/") + 1, uri.toString().length());
						intent.putExtra("tomuid", muid);
						intent.setClass(this, ProfileEnterpriserDetailActivity.class);
						startActivity(intent);


					}else if(uri.toString().contains("order")){
						String id = uri.toString().substring(uri.toString().lastIndexOf("/") + 1, uri.toString().length());
						//订单跳转
						orderIntent = new Intent();
						OrderApi.getInstance().fetchOrder(id, new OrderFetchCallback(this));
					}else if(uri.toString().contains("h5")){
						try {
							// The whole URI, scheme included, is URL-decoded and passed as the
							// page URL; a decoding exception is swallowed and nothing opens.
							intent.putExtra("URL", URLDecoder.decode(uri.toString(),"utf-8"));
							intent.putExtra("TITLE", "");
							intent.setClass(this, CommonWebViewActivity.class);
							startActivity(intent);
						} catch (Exception e) {
						}

					}

				}
			}else{
				intent.setClass(this, SplashActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				return;
			}
		}

	}


	@Override
	public final void onMessage(Message message) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



}
