/*
 * Stand-in for RongCloud IMKit's RongIMClientWrapper: holds the listeners the app registers and
 * no unread message: none arrives, as there is no IM server.
 */
package io.rong.imkit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongIMClientWrapper {
    static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    static RongIMClient.ConnectionStatusListener connectionStatusListener;

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    /**
     * Always true and changes nothing; the SDK clears the conversation's stored unread state.
     */
    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        return true;
    }
}
