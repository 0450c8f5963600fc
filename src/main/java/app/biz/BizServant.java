/*
 * Keeps one account's connection state and moves its work onto a single invoker thread. transfer,
 * bindCloud, setPushEnable and postInit post tasks or messages to that thread's handler, where
 * ServantMessageHandler and TransferTask call ensureLoggedIn before sending. ensureLoggedIn opens
 * the session if needed and, when no valid ticket exists, sends a login request and blocks on
 * loginLock until B2LoginCallback calls onLoginEnd or 90 seconds pass. Login types from heartbeat
 * and foreground changes go through loginWithType to HeartbeatManager. State is written by
 * toString and read back by restore as semicolon-separated fields, with cloud uid and push token
 * kept in static BizConfig fields.
 */
package app.biz;

import PUSHAPI.STMsg;

import app.cloud.request.GetWidRequest;
import app.config.ConfigManager;
import app.heartbeat.HeartbeatManager;
import app.log.Logger;
import app.session.Reconnector;
import app.thread.InvokerThread;
import app.ticket.ServiceRegistry;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.wns.service.PushDispatcher;

import java.util.List;

/**
 * Biz的守卫者
 */
public class BizServant {

    /**
     * Process-wide flag: false until the first login() call, which makes that first call use type
     * 1 and later calls type 2.
     */
    public static volatile boolean initialized = false;
    protected String tag = "Biz.X";

    protected com.tencent.wns.service.ServiceAccount wnsService;
    protected volatile boolean enabled = false;
    /**
     * Zero means no account yet; restoreFields counts a restore as valid only when this ends up
     * positive.
     */
    protected long accountId = 0;
    protected volatile boolean restored = false;
    /**
     * Cleared before a login request and set by onLoginEnd, so ensureLoggedIn can skip waiting
     * when the callback ran before it reached the wait.
     */
    protected volatile boolean loginDone = false;
    protected volatile int state = ServantState.INITIAL;
    /**
     * Monitor that ensureLoggedIn waits on and onLoginEnd notifies.
     */
    protected final Object loginLock = new Object();
    /**
     * Set by ServantMessageHandler while a push request is in flight and cleared by
     * PushRegisterCallback; a push request arriving meanwhile is answered with 605.
     */
    volatile boolean pushPending;
    /**
     * Same rule as pushPending, for bind and unbind requests, cleared by BindUidCallback.
     */
    volatile boolean bindPending;
    /**
     * Starts one minute in the past so the first login attempt never sleeps in ensureLoggedIn.
     */
    volatile long lastLoginFailTime = -60000;

    /**
     * Initialised as a field so it already exists when the constructor bodies pass it to the
     * invoker thread.
     */
    protected Handler.Callback messageCallback = new ServantMessageHandler(this);
    protected InvokerThread invoker;

    /**
     * When true, login, push dispatch, ensureLoggedIn and transfer tasks return early.
     */
    protected volatile boolean closed = false;

    /**
     * 接口: 创建一个新用户
     */
    public static BizServant create(com.tencent.wns.service.ServiceAccount wnsService){
        return new BizServant(wnsService);
    }
    /**
     * 通过一个指定参数的字符串,尝试恢复一个用户
     */
    public static BizServant restore(com.tencent.wns.service.ServiceAccount wnsService, String params){
        BizServant servant = null;
        try {
            // Splits the string written by toString; a null params or a constructor exception is
            // caught here, so the method returns null instead of throwing.
            servant = new BizServant(wnsService,params.split(";"));
        }catch (Exception e){
            Logger.logException("AbstractBizServant", "BizServant Recovery Failed",e);
        }
        return servant;
    }

    /**
     * 新建用户,默认允许分发
     */
    private BizServant(com.tencent.wns.service.ServiceAccount wnsService) {
        // Each servant gets its own invoker thread whose handler runs messageCallback.
        this.invoker = new InvokerThread("Wns.Account.Invoker",false,0,messageCallback);

        this.wnsService = wnsService;
        this.enabled = true;
        this.restored = false;
        // Queues message 0, so the first login check runs on the invoker thread rather than the
        // caller's.
        postInit();
    }

    /**
     * 从toString()保存的字段中恢复用户
     */
    private BizServant(com.tencent.wns.service.ServiceAccount wnsService, String[] args) {
        this.invoker = new InvokerThread("Wns.Account.Invoker",false,0,messageCallback);

        this.wnsService = wnsService;
        // restored is true only if the fields parsed and the id is positive; the servant is built
        // and queued for login either way.
        this.restored = restoreFields(args);
        postInit();
    }

    private boolean restoreFields(String[] fields) {
        boolean valid = false;
        try {
            // Any parse error or missing field lands in the catch with valid false; values
            // assigned before the failure stay assigned.
            setAccountId(Long.valueOf(fields[0]));
            BizConfig.cloudUid = fields[1];
            // Boolean.valueOf gives true only for "true", ignoring case; any other text disables
            // dispatch.
            enabled = Boolean.valueOf(fields[2]);
            // String.split drops trailing empty fields, so "42;u;true;;" yields three fields and
            // leaves the existing push token untouched, while "42;u;true;tok;" yields four.
            if(fields.length>3){
                BizConfig.pushToken = fields[3];
            }
            if (accountId > 0) {
                valid = true;
            }
        }catch (Exception e){
            Logger.logException(tag, "BizServant Recovery Failed", e);
        }
        return valid;
    }

    final void checkBizThread() {
        // Throws rather than returning, so code that blocks or touches the pending flags stops
        // when called off the invoker thread.
        if (Thread.currentThread() != invoker.getThread()) {
            IllegalStateException e = new IllegalStateException("must run on bizInvoker thread");
            Logger.logException(tag, "", e);
            throw e;
        }
    }
    /**
     * 设置帐号的Id，并更新日志标签
     * @param accountId 帐号
     */
    public final void setAccountId(long accountId) {
        this.accountId = accountId;
        // The log tag follows the id, for example id 42 gives tag Biz.42.
        tag = "Biz." + this.accountId;
    }
    /**
     * 接口: 代理方式向服务器发送数据包
     *
     * @param request       请求和参数信息
     * @param clientCallback 回调接口
     */
    public final void transfer(com.tencent.wns.ipc.TransferArgs request, com.tencent.wns.ipc.IpcReply clientCallback) {

        // Runs later on the invoker thread, so the caller is never blocked by a login wait inside
        // the task.
        invoker.getHandler().post(new TransferTask(this,clientCallback, request));

    }

    /**
     * 接口: 请求绑定或解绑
     * @param cloudUID  绑定的帐号
     * @param enable    为真绑定,为假解绑
     * @param clientCallback 回调接口
     */
    public final void bindCloud(String cloudUID, boolean enable, com.tencent.wns.ipc.IpcReply clientCallback) {
        Bundle data = new Bundle();
        data.putString("cmd", enable ? "wnscloud.bind" : "wnscloud.unbind");
        data.putString("uid", cloudUID);

        // Message 2 is the bind case in ServantMessageHandler; the reply handle travels as msg.obj
        // and the command and uid in the data bundle.
        Message msg = invoker.getHandler().obtainMessage(2, clientCallback);
        msg.setData(data);
        msg.sendToTarget();
    }


    /**
     * 帐号注销
     * @param notify 是否通知服务器
     */
    public final void logout(boolean notify) {
        com.tencent.wns.data.BusinessType type = com.tencent.wns.service.RuntimeState.getInstance().getBusinessType();
        Logger.info(tag, "Logout of " + accountId + ", tellServer = " + notify + ", businessType=" + type);
        if (type == null) {
            throw new RuntimeException("must set businessType");
        }
        // Both handled business types log out through the reconnector in the same way; any other
        // type is only logged.
        switch (type) {
            case SIMPLE:
                Reconnector.getInstance().logout(accountId, notify);
                break;
            case IM:
                Reconnector.getInstance().logout(accountId, notify);
                break;
            default:
                Logger.error(tag, "unknown business type");
        }
    }

    /**
     * 控制Push是否打开
     * @param enable 是否打开
     * @param clientCallback 这个用户,这个业务的修改push回调
     */
    public final void setPushEnable(boolean enable, com.tencent.wns.ipc.IpcReply clientCallback) {

        Bundle data = new Bundle();
        data.putBoolean("push_enable", enable);

        // Message 1 is the push case in ServantMessageHandler, with the flag under key
        // push_enable.
        Message msg = invoker.getHandler().obtainMessage(1, clientCallback);
        msg.setData(data);
        msg.sendToTarget();
    }

    //====以下是登录相关内容=====

    /**
     * Login, Auto-Distinguish Cold & Tacit Login
     * 帐号登录
     */
    public final boolean login() {
        // Reads the flag before setting it, so the first call in the process sees false and logs
        // in with type 1.
        Boolean result = initialized;
        if (!initialized) {
            synchronized (BizServant.class) {
                initialized = true;
            }
        }
        return loginWithType(result ? (byte) 2 : (byte) 1);
    }
    /**
     * 帐号登录,这里类型是区别真正冷启动和探测冷启动的部分
     */
    public final boolean loginWithType(byte type) {
        if (closed) return false;
        // Returns false when closed, otherwise whatever the heartbeat manager returns for this
        // type, handler and servant.
        return HeartbeatManager.getInstance().sendHeartbeat(type, invoker.getHandler(), this);
    }

    //login end
    public final boolean onLoginEnd(int ret) {
        if (!closed) {
            Logger.info(tag, "END B2Login of " + accountId + ", ret = " + ret);
            // Set before notifying, so a waiter that has not yet entered wait sees it and skips
            // the wait.
            loginDone = true;
            synchronized (loginLock) {
                loginLock.notifyAll();
            }
        }
        return true;
    }


    /**
     * 从服务器中获取到数据包时的统一处理
     *
     * @param msgList ST消息列表
     */
    public final boolean sendStMsgs(List<STMsg> msgList) {
        if (closed) return false;
        // Enabled check

        if (!enabled) {
            return false;
        }
        // A null list counts as empty, and an empty list returns false without dispatching.
        int size = msgList == null ? 0 : msgList.size();
        if (size > 0) {
            com.tencent.wns.client.a.PushMessage[] wnsMsgs = new com.tencent.wns.client.a.PushMessage[size];
            for (int i = 0; i < size; ++i) {
                wnsMsgs[i] = com.tencent.wns.client.a.PushMessage.create();
                // Each STMsg becomes one push message carrying its b as data and e as tag, in list
                // order.
                wnsMsgs[i].setData(msgList.get(i).b);
                wnsMsgs[i].setTag(msgList.get(i).e);
            }

            PushDispatcher.dispatch(wnsMsgs);
            return true;
        } else {
            return false;
        }
    }
    /**
     * 在invoker线程里进行初始化
     */
    public final void postInit(){
        // Message 0 makes ServantMessageHandler call ensureLoggedIn on the invoker thread.
        invoker.getHandler().sendEmptyMessage(0);
    }

    /**
     * 设置允许状态
     * @param value 允许容器分发给它东西
     */
    public final synchronized void setEnabled(boolean value){
        enabled = value;
    }

    /** Whether pushes are handed on to the app (push registered on). */
    public final boolean isEnabled(){
        return enabled;
    }


    /**
     * 通用:在bizThead确保整个账户是在走Login流程的
     * 通用方法:确保保持有效的帐号相关处理
     */
    public final boolean ensureLoggedIn() {
        if (closed) return false;
        checkBizThread();
        // 先检查会话状态，总是要是打开的
        if (!Reconnector.getInstance().isSessionOpened()) {
            Logger.info(tag, "BEGIN OpenSession For It's not opened");
            Reconnector.getInstance().openSession(accountId);
        }

        // 若B2Ticket没有，或者Ticket总是超时，则需要尝试B2Login流程
        if (!ServiceRegistry.isTicketValid(String.valueOf(accountId), accountId)) {
            Logger.warn(tag, "BEGIN B2Login for <" + accountId + "> ...");
            // Cleared before sending, so a true value after sending means onLoginEnd ran in the
            // meantime.
            loginDone = false;
            long autoUin = accountId;
            checkBizThread();
            // If the last failure was 20 000 ms ago this sleeps 40 000 ms, keeping attempts after
            // a stamped failure at least a minute apart; the invoker thread is blocked throughout.
            if (System.currentTimeMillis() - lastLoginFailTime < 60 * 1000) {
                try {
                    Thread.sleep(60 * 1000 - (System.currentTimeMillis() - lastLoginFailTime));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // 先登录， 登录成功会保存B2Ticket
            GetWidRequest getWidReq = new GetWidRequest(autoUin);
            // Timeout comes from config key RequestTimeout, default 60 000 ms, narrowed to int.
            int timeout = (int)ConfigManager.getInstance().getConfigHolder().getLong("RequestTimeout",60 * 1000);
            getWidReq.setTimeout(timeout);
            getWidReq.setCallback(new B2LoginCallback(this));
            Reconnector.getInstance().sendRequest(getWidReq);
            // The 90 000 ms wait exceeds the default 60 000 ms request timeout, leaving time for a
            // failure callback; when loginDone is already true the wait is skipped, since its
            // notify has already happened.
            if (!loginDone) {
                synchronized (loginLock) {
                    try {
                        loginLock.wait(60 * 1000 + 30 * 1000);
                    } catch (InterruptedException e) {

                    }
                }
            }else{
                Logger.warn(tag,"B2Login Lock Detected, Callback got before Call");
            }
        }
        // The result reflects the ticket after the attempt, whether the wait ended by notify,
        // timeout or interrupt.
        return ServiceRegistry.isTicketValid(String.valueOf(accountId), accountId);
    }



    public final void checkClosed() {
        if (closed) {
        }
    }

    // 登录保活
    // 处理登陆保持
    /**
     * 帐号登录
     */
    public final void onHeartbeat() {
        // Heartbeat sends type 7, foreground 5 and background 6, all through loginWithType, so a
        // closed servant sends nothing.
        Logger.info(tag, "heartbeat to update login state");
        loginWithType((byte) 7);
    }


    /**
     * 设置为前台模式
     */
    public final void onForeground() {
        Logger.info(tag, "heartbeat to notify entering foreground");
        loginWithType((byte) 5);
    }


    /**
     * 设置为后台模式
     */
    public final void onBackground() {
        Logger.info(tag, "heartbeat to notify entering background");
        loginWithType((byte) 6);
    }
    /**
     * 获取此用户的帐户号
     * @return 当前帐号
     */
    public final long getAccountId() {
        return accountId;
    }

    @Override
    public String toString() {
        // Field order must match restoreFields: id, cloud uid with null written as empty, enabled,
        // push token, then a trailing separator.
        return accountId +
                ";" + (BizConfig.cloudUid == null ? "" : BizConfig.cloudUid) +
                ";" + enabled +
                ";" + BizConfig.pushToken +
                ";";
    }




    /**
     * Integer states held in the servant's volatile state field; PushRegisterCallback sets READY
     * after a push reply.
     */
    static final class ServantState {
        protected ServantState() {
        }

        public static final int INITIAL = 1, LOGGING_IN = 2, READY = 3, CLOSED = 4;
        private static final int[] ALL = {
                INITIAL,
                LOGGING_IN,
                READY,
                CLOSED
        };
    }

}
