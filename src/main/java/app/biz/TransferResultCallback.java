/*
 * Turns the reconnector's outcome for one transfer into an encoded TransferResult sent back over
 * the task's reply handle. Success copies the server's codes, body and message; failure carries
 * only the error; pushed data is relayed with code 0 and the push flag set. Each method does
 * nothing when the task has no reply handle, and a RemoteException from the reply is logged, not
 * thrown.
 */
package app.biz;

import QMF_PROTOCAL.QmfDownstream;

import app.log.Logger;

import android.os.RemoteException;

/**
 * Transfer的完成回调
 */
final class TransferResultCallback implements app.cloud.request.RequestCallback {
    final TransferTask task;
    TransferResultCallback(TransferTask task){
        this.task = task;
    }

    @Override
    public final void onSuccess(long uin,int rspCode, Object result,boolean pushFlag){
        com.tencent.wns.ipc.IpcReply replyTo = task.replyTo;
        try {
            if (replyTo != null) {
                final QmfDownstream downstream = (QmfDownstream) result;
                if (downstream == null) {
                    // A success without a downstream is reported through onFailure with code 539,
                    // so the client gets a failure reply.
                    onFailure(uin,539, "Success But No Data !?");
                    return;
                }
                com.tencent.wns.ipc.TransferResult response = new com.tencent.wns.ipc.TransferResult();
                response.setCode(downstream.wnsCode);
                response.setBody(downstream.busiBuff);
                response.setBizCode(downstream.bizCode);
                response.setMessage(downstream.errMsg);
                // On this path pushFlag sets both filtered and push, so a plain success has both
                // false.
                response.setFiltered(pushFlag);
                response.setPush(pushFlag);
                Logger.info(task.owner.tag, "END Transfer(S) => " + response);
                // Logged before replying, so the log holds the result even if the reply throws.
                replyTo.reply(response.encode());
            }
        } catch (RemoteException ex) {
            Logger.logException(task.owner.tag, "透传回调远端异常", ex);
        }
    }
    @Override
    public final void onFailure(long uin,int errorCode, String errorMsg){
        if (task.replyTo != null) {
            try {
                // A failure reply carries no body and a business code of 0.
                // Both flags are false.
                com.tencent.wns.ipc.TransferResult response = new com.tencent.wns.ipc.TransferResult();
                response.setCode(errorCode);
                response.setBody(null);
                response.setBizCode(0);
                response.setMessage(errorMsg);
                response.setFiltered(false);
                response.setPush(false);
                Logger.warn(task.owner.tag, "END Transfer(F) => " + response);
                task.replyTo.reply(response.encode());
            } catch (RemoteException ex) {
                Logger.logException(task.owner.tag, "透传回调远端异常", ex);
            }
        }
    }
    @Override
    public final void onPushData(boolean filterFlag,byte[] pushBuffer){
        //处理需要推送的Push
        if (task.replyTo != null) {
            try {
                com.tencent.wns.ipc.TransferResult response = new com.tencent.wns.ipc.TransferResult();
                response.setCode(0);
                response.setBody(pushBuffer);
                response.setBizCode(0);
                response.setMessage(null);
                // Here filtered follows filterFlag while push is always true, which tells this
                // reply apart from a plain success reply.
                response.setFiltered(filterFlag);
                response.setPush(true);
                Logger.info(task.owner.tag, "END Transfer(V) => " + response);
                task.replyTo.reply(response.encode());
            } catch (RemoteException ex) {
                Logger.logException(task.owner.tag, "透传回调远端异常", ex);
            }
        }
    }
}
