/*
 * Event payload with an int type fixed at construction and message text set later. ResponseHandler
 * posts one of type STRONG_TIP on the EventBus when a response sets is_strong_tips to 1.
 */
package com.evlevia.android.zhuantou.event;

/**
 * 强弹签消息
 */
public final class MessageHolder {
    private int type;
    private String message;

    public MessageHolder(final int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }

    public static final class MessageType {

        public static final int STRONG_TIP = 1;

        private static final int[] VALUES = {STRONG_TIP};

        /**
         * A clone is returned, so the shared array stays unchanged.
         */
        public static int[] values() {
            return (int[]) VALUES.clone();
        }

        protected MessageType() {
        }
    }
}
