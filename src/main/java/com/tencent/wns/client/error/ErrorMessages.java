/*
 * Maps integer result codes to display text through a SparseArray filled once at class load, and
 * decides retry with a fixed switch. The IPC handlers turn a code into text through getMessage,
 * and Connection's socket error codes share the same numbering.
 */
package com.tencent.wns.client.error;

import android.util.SparseArray;

/**
 * Text of the SDK's result codes, and which of them a call may be retried on.
 */
public final class ErrorMessages {
    private static final SparseArray<String> MESSAGES = new SparseArray<String>();

    static {
        MESSAGES.put(0, "成功");
        MESSAGES.put(514, "连接失败");
        MESSAGES.put(515, "请求超时");
        MESSAGES.put(517, "数据包错误");
        MESSAGES.put(519, "发送失败");
        MESSAGES.put(520, "尚未建立安全通道");
        MESSAGES.put(526, "数据包错误");
        MESSAGES.put(527, "读取超时");
        MESSAGES.put(528, "服务调用超时");
        MESSAGES.put(536, "参数错误");
        MESSAGES.put(539, "成功但没有数据");
        MESSAGES.put(562, "连接异常");
        MESSAGES.put(563, "服务器不支持短命令");
        MESSAGES.put(602, "服务绑定失败");
        MESSAGES.put(603, "服务绑定失败");
        MESSAGES.put(605, "请求正在处理中");
        MESSAGES.put(901, "客户端未初始化");
    }

    private ErrorMessages() {
    }

    public static String getMessage(int code) {
        String message = MESSAGES.get(code);
        // A code with no entry gets generated text that contains the code; 516, the socket
        // closed-by-peer code, is one such code.
        return message != null ? message : "未知错误(" + code + ")";
    }

    /** Timeouts, send failures and a missing secure channel may pass on a second try. */
    public static boolean canRetry(int code) {
        // For example 519 returns true and 526 returns false, though both come from socket
        // failures.
        switch (code) {
            case 515:
            case 519:
            case 520:
            case 527:
            case 528:
            case 562:
                return true;
            default:
                return false;
        }
    }
}
