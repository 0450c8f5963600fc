/*
 * Runs on the servant's invoker thread and handles the messages the servant posts: 0 checks login,
 * 1 turns push on or off, 2 binds or unbinds a cloud uid. The push and bind cases share one
 * pattern: refuse with 605 while one is pending, otherwise set the pending flag, log in if needed,
 * and send a request whose callback clears the flag and replies. Paths that send no request clear
 * the flag and reply here.
 */
package app.biz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.cloud.request.BindUidRequest;
import app.cloud.request.PushRegisterRequest;
import app.config.ConfigManager;
import app.session.Reconnector;

/**
 * 消息处理器
 */
final class ServantMessageHandler implements Handler.Callback {
    final BizServant owner;

    /**
     * 依赖于这个BizServant
     */
    ServantMessageHandler(BizServant owner){
        this.owner = owner;
    }
    @Override
    public final boolean handleMessage(Message msg){
        /**
         * Biz Callback
         */
        switch (msg.what) {
            // Queued by postInit during construction, so it comes before any task posted after the
            // servant exists.
            case 0:{
                owner.ensureLoggedIn();
            }
            break;
            case 1: {//设置Push
                Bundle data = msg.getData();
                boolean enable = data.getBoolean("push_enable");
                com.tencent.wns.ipc.IpcReply clientCallback = (com.tencent.wns.ipc.IpcReply) msg.obj;
                // Throws when not on the invoker thread, where the pending flags are checked and
                // set.
                owner.checkBizThread();
                if (owner.pushPending) {
                    com.tencent.wns.service.ServiceAccount.reply(new com.tencent.wns.ipc.PushEnableResult(), 605, com.tencent.wns.client.error.ErrorMessages.getMessage(605), clientCallback);
                } else {
                    owner.pushPending = true;
                    // May block for up to 90 seconds plus any failure back-off while a login runs;
                    // later messages queue behind it.
                    if (owner.ensureLoggedIn()) {
                        int timeout = (int)ConfigManager.getInstance().getConfigHolder().getLong("RequestTimeout",60 * 1000);
                        PushRegisterRequest registerRequest = new PushRegisterRequest(owner.accountId, enable, BizConfig.cloudUid);
                        registerRequest.setTimeout(timeout);
                        registerRequest.setFlag((byte) 5);
                        registerRequest.setCallback(new PushRegisterCallback(owner,enable,clientCallback));
                        // When the reconnector refuses the request, the flag is cleared and 605 is
                        // replied here instead of by the callback.
                        if(!Reconnector.getInstance().sendRequest(registerRequest)){
                            owner.pushPending = false;
                            com.tencent.wns.service.ServiceAccount.reply(new com.tencent.wns.ipc.PushEnableResult(), 605, com.tencent.wns.client.error.ErrorMessages.getMessage(605), clientCallback);
                        }
                    } else {
                        owner.pushPending = false;
                        // 520 is replied when ensureLoggedIn ends without a valid ticket.
                        com.tencent.wns.service.ServiceAccount.reply(new com.tencent.wns.ipc.PushEnableResult(), 520, com.tencent.wns.client.error.ErrorMessages.getMessage(520), clientCallback);
                    }

                }
            }
            break;
            case 2: {//绑定和解绑
                Bundle data = msg.getData();
                String cmd = data.getString("cmd");
                String cloudUID = data.getString("uid");
                com.tencent.wns.ipc.IpcReply clientCallback = (com.tencent.wns.ipc.IpcReply) msg.obj;
                owner.checkBizThread();
                if (owner.bindPending) {
                    com.tencent.wns.service.ServiceAccount.reply(new com.tencent.wns.ipc.BindResult(), 605, com.tencent.wns.client.error.ErrorMessages.getMessage(605), clientCallback);
                } else {
                    owner.bindPending = true;
                    if (owner.ensureLoggedIn()) {

                        int timeout = (int)ConfigManager.getInstance().getConfigHolder().getLong("RequestTimeout",60 * 1000);
                        BindUidRequest bindUidReq = new BindUidRequest(owner.accountId,cloudUID,cmd,timeout);
                        bindUidReq.setFlag((byte) 5);
                        // The stored uid changes and is saved before the request is sent, whatever
                        // the server answers; a cmd other than bind or unbind leaves it unchanged.
                        if("wnscloud.bind".equals(cmd)){
                            BizConfig.cloudUid = cloudUID;
                        }else if("wnscloud.unbind".equals(cmd)){
                            BizConfig.cloudUid = "";
                        }
                        owner.wnsService.save();
                        bindUidReq.setCallback(new BindUidCallback(owner,clientCallback));
                        if(!Reconnector.getInstance().sendRequest(bindUidReq)){
                            owner.bindPending = false;
                            com.tencent.wns.service.ServiceAccount.reply(new com.tencent.wns.ipc.BindResult(), 605, com.tencent.wns.client.error.ErrorMessages.getMessage(605), clientCallback);
                        }

                    } else {
                        owner.bindPending = false;
                        com.tencent.wns.service.ServiceAccount.reply(new com.tencent.wns.ipc.BindResult(), 520, com.tencent.wns.client.error.ErrorMessages.getMessage(520), clientCallback);
                    }

                }
            }
            break;
        }
        // Returning false lets the Handler fall through to its own handleMessage, as the Android
        // Handler.Callback contract defines.
        return false;
    }
}
