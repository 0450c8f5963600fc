/*
 * Stand-in for the old WeChat SDK's SendMessageToWX (share request, type 2).
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;

        public int getType() {
            return 2;
        }
    }
}
