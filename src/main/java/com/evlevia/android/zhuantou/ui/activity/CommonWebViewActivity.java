/*
 * Shows a web page whose address and top-bar title come from the URL and TITLE extras, as
 * DateQuestionActivity sends for its meeting rules. onCreate binds the top bar, sets the user
 * agent from AppConfig, attaches the chrome and view clients, and loads the page only when the URL
 * is non-empty, showing the loading dialog first. The top bar's left button and the back key both
 * step back through the page history, and they finish the screen only when there is nothing left
 * to go back to.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.config.AppConfig;
import com.evlevia.android.zhuantou.h.MessageListener;
import com.evlevia.android.zhuantou.util.StringUtil;

public class CommonWebViewActivity extends BaseWebViewActivity implements OnClickListener,
		MessageListener {
	private static String TAG = CommonWebViewActivity.class.getSimpleName();
	private Context context;
	private Intent intent;
	private WebView webView;

	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_left_rl:
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_web);

		intent = this.getIntent();

		String url = intent.getStringExtra("URL");
		String title = intent.getStringExtra("TITLE");

		context = this;

		initTopBar();// 初始化上边的导航条

		setTopTitle(title);// 设置标题
		leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);// 设置图片的背景
		leftTextView.setText(R.string.register_back);// 设置左边文本框中的文字

		leftLayout.setOnClickListener(this);// 左边导航图片

		webView = (WebView) this.findViewById(R.id.content_wb);

		webView.getSettings().setUserAgentString(
				AppConfig.getInstance().getUserAgent());

		webView.setWebChromeClient(new WebProgressChromeClient(this));

		// An empty or missing URL leaves the page blank and shows no loading dialog.
		if (!StringUtil.isEmpty(url)) {

			showLoading(this);
			webView.loadUrl(url);// 加载需要显示的网页
		}
		webView.getSettings().setUserAgentString(
				AppConfig.getInstance().getUserAgent());
		webView.getSettings().setJavaScriptEnabled(true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new CommonWebViewClient( this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same rule as the left top-bar button in onClick.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
