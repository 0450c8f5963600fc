/*
 * Lazily created singleton that starts the WNS client service and binds or unbinds the current
 * user's muid. init must run first, because setDebugMode, registerAccount and unregisterAccount
 * all use the client it obtains. Only the main process sets credentials, starts the service for
 * the user and applies the stored debug server choice. Register and unregister act only when the
 * user is not marked logged out, has an access token and has a non-empty muid.
 */
package com.evlevia.android.zhuantou.repository;

import android.text.TextUtils;

import com.evlevia.android.zhuantou.application.ApplicationContext;
import com.evlevia.android.zhuantou.config.AppConfig;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.util.StringUtil;

public final class WnsManager {

	/**
	 * Creates the single instance on the first call and returns that same object on later calls.
	 */
	public static WnsManager getInstance() {
		if (instance == null) {
			instance = new WnsManager();
		}
		return instance;
	}

	private static WnsManager instance;
	private com.tencent.wns.client.api.WnsService wnsClient;
	private boolean debugMode = false;
	/**
	 * Built once per instance and passed to AppContext.init during init.
	 */
	com.tencent.wns.client.api.WnsService.Flags connectionListener = new WnsConnectionListener(this);

	public final void init(ApplicationContext context) {
		com.tencent.base.AppContext.init(context, connectionListener);
		this.wnsClient = com.tencent.wns.client.api.WnsManager.getService();
		// Other processes only initialise the app context and fetch the service; credential setup,
		// service start and debug server selection are skipped there.
		if (com.tencent.base.util.ProcessUtils.isMainProcess(context)) {
			final String channel = AppConfig.getInstance().getChannel();
			// Version and channel are passed before startServiceForUser() is called on the client.
			this.wnsClient.setCredentials(AppConfig.protocolVersion, AppConfig.getInstance().getVersionName(), channel);
			this.wnsClient.startServiceForUser();
			UserManager.getInstance();
			// In debug mode traffic goes to the stored debug address, otherwise that address is cleared
			if (PreferenceStore.isDebug()) {
				// Stored ClientConfig values take precedence, and the built-in defaults apply only
				// when nothing is stored. Integer.parseInt throws if the stored port is not
				// numeric.
				String debugIp = com.tencent.wns.client.config.ClientConfig.getString("DEBUG_IP", "203.0.113.15");
				String debugIpPort = com.tencent.wns.client.config.ClientConfig.getString("DEBUG_IP_PORT", "443");
				if (!TextUtils.isEmpty(debugIp) && !TextUtils.isEmpty(debugIpPort)) {
					this.wnsClient.setDebugServer(debugIp, Integer.parseInt(debugIpPort));
				}
			} else {
				this.wnsClient.setDebugServer("", 0);
			}
		}
	}

	/**
	 * Applies the same server choice as init, but driven by the argument instead of the stored
	 * preference. init must have run, because wnsClient is assigned only there.
	 */
	public final void setDebugMode(boolean debug) {
		this.debugMode = debug;
		if (this.debugMode) {
			String debugIp = com.tencent.wns.client.config.ClientConfig.getString("DEBUG_IP", "203.0.113.15");
			String debugIpPort = com.tencent.wns.client.config.ClientConfig.getString("DEBUG_IP_PORT", "443");
			if (!TextUtils.isEmpty(debugIp) && !TextUtils.isEmpty(debugIpPort)) {
				this.wnsClient.setDebugServer(debugIp, Integer.parseInt(debugIpPort));
			}
		} else {
			this.wnsClient.setDebugServer("", 0);
		}
	}

	public final void registerAccount() {
		String muid = UserManager.getInstance().getUser().getMuid();
		UserManager.getInstance();
		if (!PreferenceStore.isLogout() && UserManager.getInstance().getUser().getAccessToken() != null && !StringUtil.isEmpty(muid)) {
			// When the bind finishes, WnsRemoveAccountCallback records the muid in ClientConfig.
			this.wnsClient.bind(muid, new WnsRemoveAccountCallback(this, muid));
		}
	}

	public final void unregisterAccount() {
		String muid = UserManager.getInstance().getUser().getMuid();
		UserManager.getInstance();
		if (!PreferenceStore.isLogout() && UserManager.getInstance().getUser().getAccessToken() != null && !StringUtil.isEmpty(muid)) {
			// WnsAccountCallback removes that ClientConfig entry once the unbind reports code 0.
			this.wnsClient.unbind(muid, new WnsAccountCallback(this, muid));
		}
	}
}
