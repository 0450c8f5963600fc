package com.evlevia.android.zhuantou.ui.activity;

/**
 * Base of the screens that show a web page under the top bar (CommonWebViewActivity,
 * DiscoveryJumpWebActivity); each keeps its own WebView and clients.
 */
public abstract class BaseWebViewActivity extends BaseActivity {
}
