/*
 * Stand-in for the old WeChat SDK's WXAPIFactory. WeChat sign-in and billing are not rebuilt: the
 * API it makes takes each request and answers the last one, when WeChat calls back (handleIntent),
 * as not done: sign-in refused, pay unpaid. Only a test's own call to setPaid changes the pay answer,
 * and to setSignedIn the sign-in answer (then with a new sign-in code).
 * What the app last sent to WeChat (a share, sign-in or pay request) is kept, as WeChat would show it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

public final class WXAPIFactory {
    private static boolean paid = false;
    private static BaseReq sent;
    private static boolean signedIn = false;

    /**
     * All three arguments are ignored, and each API made here reports WeChat installed and
     * supported whatever the device holds.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi();
    }

    /** For tests only. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** The request the app last sent to WeChat; null if none. */
    public static BaseReq lastSent() {
        return sent;
    }

    /** For tests only. */
    public static void setSignedIn(boolean isSignedIn) {
        signedIn = isSignedIn;
    }

    private static final class StandInApi implements IWXAPI {
        private BaseReq lastReq;

        public boolean registerApp(String appId) {
            return true;
        }

        public boolean isWXAppInstalled() {
            return true;
        }

        public boolean isWXAppSupportAPI() {
            return true;
        }

        public boolean sendReq(BaseReq req) {
            lastReq = req;
            sent = req;
            return true;
        }

        /**
         * Unlike the SDK, which reads the answer out of the intent, this ignores it and answers
         * this API's last request once; a repeat call returns false.
         */
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            final BaseReq req = lastReq;
            if (req == null) {
                return false;
            }
            lastReq = null;
            BaseResp resp;
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = signedIn ? UUID.randomUUID().toString().replace("-", "") : null;
                resp = auth;
            } else {
                resp = new BaseResp() {
                    public int getType() {
                        return req.getType();
                    }
                };
            }
            boolean done = req instanceof PayReq ? paid : req instanceof SendAuth.Req && signedIn;
            resp.errCode = done ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
            handler.onResp(resp);
            return true;
        }
    }
}
