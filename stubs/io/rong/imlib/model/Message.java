/*
 * Stand-in for RongCloud IMLib's Message: the conversation a message belongs to.
 */
package io.rong.imlib.model;

public class Message {
    private final String targetId;

    public Message(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }
}
