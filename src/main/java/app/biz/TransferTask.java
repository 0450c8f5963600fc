/*
 * Runs one client transfer on the invoker thread: it ensures login, then either replies 520 when
 * no valid ticket exists or hands the request to the reconnector with a TransferResultCallback
 * that replies later. A closed servant makes it do nothing, sending no reply.
 */
package app.biz;

import app.log.Logger;
import app.session.Reconnector;
import app.ticket.ServiceRegistry;

import android.os.RemoteException;

/**
 * 透传给远程服务器的任务
 */
final class TransferTask implements Runnable {
    final BizServant owner;
    final com.tencent.wns.ipc.IpcReply replyTo;
    final com.tencent.wns.ipc.TransferArgs request;

    TransferTask(BizServant owner,com.tencent.wns.ipc.IpcReply replyTo,com.tencent.wns.ipc.TransferArgs request){
        this.owner = owner;
        this.replyTo = replyTo;
        this.request = request;
    }
    @Override
    public final void run(){
        if (!owner.closed) {
            owner.ensureLoggedIn();
            // Checked after ensureLoggedIn, which may have blocked on a login attempt; without a
            // valid ticket the transfer ends with a 520 reply.
            if (!ServiceRegistry.isTicketValid(String.valueOf(owner.getAccountId()), owner.getAccountId())) {
                if (replyTo != null) {
                    try {

                            com.tencent.wns.ipc.TransferResult response = new com.tencent.wns.ipc.TransferResult();
                            response.setCode(520);
                            response.setMessage("尚未建立安全通道");
                            Logger.info(owner.tag, "END Transfer(V) => " + response);
                            replyTo.reply(response.encode());

                    } catch (RemoteException ex) {
                        Logger.logException(owner.tag, "透传回调远端异常", ex);
                    }
                }
            } else {
                Reconnector reconnector = Reconnector.getInstance();
                long accountId = owner.getAccountId();
                byte[] body = request.getBody();
                String command = request.getCommand();
                boolean flag = request.isTlv();
                request.getRetry();
                // Body, command, TLV flag, timeout, priority and extra pass straight through; the
                // callback holds this task to reach replyTo and the owner's tag.
                reconnector.transfer(accountId, body, command, flag, request.getTimeout(), request.getPriority(), new TransferResultCallback(this),request.getExtra());
            }
        }
    }
}
