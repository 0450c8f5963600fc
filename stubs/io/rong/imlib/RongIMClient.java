/*
 * Stand-in for RongCloud IMLib's RongIMClient: the callback and listener types the app implements.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public abstract static class ConnectCallback {
        public abstract void onSuccess(Object userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public enum ErrorCode {
        UNKNOWN
    }

    /**
     * Two states only; the SDK's enum has more, such as CONNECTING.
     */
    public enum ConnectionStatus {
        CONNECTED, DISCONNECTED
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);
    }
}
