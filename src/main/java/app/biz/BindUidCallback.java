/*
 * Relays the outcome of a bind or unbind request to the IPC client that asked for it, passing the
 * server code and, on failure, its message. Both paths clear bindPending in a finally block, so a
 * reply that throws still lets ServantMessageHandler accept the next bind instead of answering
 * 605.
 */
package app.biz;

final class BindUidCallback implements app.cloud.request.RequestCallback{
    final BizServant owner;
    final com.tencent.wns.ipc.IpcReply replyTo;

    BindUidCallback(BizServant owner,com.tencent.wns.ipc.IpcReply replyTo){
        this.owner = owner;
        this.replyTo = replyTo;
    }
    @Override
    public final void onSuccess(long accountId,int rspCode, Object result,boolean pushFlag){
        try{
            com.tencent.wns.service.ServiceAccount.reply(new com.tencent.wns.ipc.BindResult(),rspCode, "", replyTo);
        }finally {
            owner.bindPending = false;
        }
    }

    @Override
    public final void onFailure(long accountId,int errorCode, String errorMsg){
        try {
            com.tencent.wns.service.ServiceAccount.reply(new com.tencent.wns.ipc.BindResult(), errorCode, errorMsg, replyTo);
        } finally {
            owner.bindPending = false;
        }
    }

    @Override
    public final void onPushData(boolean filterFlag,byte[] pushBuffer){
    }
}
