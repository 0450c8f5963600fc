/*
 * Completes a push on or off request sent by ServantMessageHandler. Success with a result may
 * store a new push token, then marks the servant READY, records the enable flag, saves and
 * replies; failure only replies with the error.
 */
package app.biz;

import QMF_PROTOCAL.QmfDownstream;

import QMF_SERVICE.WnsCmdPushRegisterRsp;

import android.text.TextUtils;

import app.log.Logger;

import app.protocol.WupCodec;

final class PushRegisterCallback implements app.cloud.request.RequestCallback {
    final BizServant owner;
    final boolean enable;
    final com.tencent.wns.ipc.IpcReply replyTo;

    PushRegisterCallback(BizServant owner, boolean enable, com.tencent.wns.ipc.IpcReply replyTo){
        this.owner = owner;
        this.enable = enable;
        this.replyTo = replyTo;
    }
    @Override
    public final void onSuccess(long uin,int rspCode, Object result,boolean pushFlag){
        // Cleared before anything else so a later exception cannot leave new push requests refused
        // with 605.
        owner.pushPending = false;
        if(result!=null){
            QmfDownstream downstream = (QmfDownstream) result;
            // A new token is kept only when enabling, with a non-empty body and bizCode equal to 0.
            // Otherwise the previous token stays.
            if(enable && downstream.busiBuff!=null && downstream.busiBuff.length!=0 && downstream.bizCode==0){
                //解析Push Token
                WnsCmdPushRegisterRsp rsp = (WnsCmdPushRegisterRsp)WupCodec.decode(WnsCmdPushRegisterRsp.class,downstream.busiBuff);
                // A body that fails to decode or has an empty token leaves the old token in place
                // and is only logged.
                if (rsp != null && !TextUtils.isEmpty(rsp.b)) {
                    BizConfig.pushToken = rsp.b;
                }else{
                    Logger.error(owner.tag,"decode push register rsp error.");
                }
            }
            owner.state = BizServant.ServantState.READY;
            // The enabled flag decides whether sendStMsgs dispatches pushes, so this governs later
            // pushes.
            owner.setEnabled(enable);
            owner.wnsService.save();
            com.tencent.wns.service.ServiceAccount.reply(new com.tencent.wns.ipc.PushEnableResult(),rspCode, "", replyTo);
        }
    }
    @Override
    public final void onFailure(long accountId,int errorCode, String errorMsg){
        owner.pushPending = false;
        com.tencent.wns.service.ServiceAccount.reply(new com.tencent.wns.ipc.PushEnableResult(),errorCode, errorMsg, replyTo);
    }
    @Override
    public final void onPushData(boolean filterFlag,byte[] pushBuffer){

    }
}
