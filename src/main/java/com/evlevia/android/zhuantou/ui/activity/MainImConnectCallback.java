/*
 * Handles the outcome of connecting to the RongIM chat service for the main screen and keeps the
 * activity's imConnected flag in step: true after onSuccess, false after onError or
 * onTokenIncorrect. On success it registers the ChatStateManager singleton as both the
 * receive-message listener and the connection-status listener. Each callback also calls
 * LogFileWriter.init.
 */
package com.evlevia.android.zhuantou.ui.activity;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.RongIMClient;

import com.evlevia.android.zhuantou.log.LogFileWriter;
import com.evlevia.android.zhuantou.push.ChatStateManager;

final class MainImConnectCallback extends RongIMClient.ConnectCallback {

    final MainActivity activity;
    final String token;

    MainImConnectCallback(MainActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public final void onError(RongIMClient.ErrorCode errorCode) {
        activity.imConnected = false;

        new StringBuilder("--onError").append(errorCode);
        LogFileWriter.init();
    }

    @Override
    public final void onSuccess(Object s) {

        // The two listeners are set only when the ChatStateManager singleton exists; the flag
        // becomes true either way.
        if (ChatStateManager.getInstance() != null) {
            ChatStateManager chatStateManager = ChatStateManager.getInstance();
            RongIM.getInstance().getRongIMClient();
            RongIMClientWrapper.setOnReceiveMessageListener(chatStateManager);
            RongIM.getInstance().getRongIMClient();
            RongIMClientWrapper.setConnectionStatusListener(chatStateManager);
        }

        activity.imConnected = true;

        LogFileWriter.init();
    }

    @Override
    public final void onTokenIncorrect() {
        new StringBuilder("--onTokenIncorrect").append(token);
        LogFileWriter.init();

        activity.imConnected = false;
    }

}
