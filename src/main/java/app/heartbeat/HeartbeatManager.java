package app.heartbeat;

import android.os.Handler;

import app.log.Logger;
import app.biz.BizServant;
import app.session.Reconnector;

/**
 * 心跳管理器，提供统一的发送心跳方法
 * 
 */
public final class HeartbeatManager {
    /**
     * Created eagerly. The strategy starts as the force strategy, so sendHeartbeat only throws
     * after setStrategy(null).
     */
    private static HeartbeatManager instance = new HeartbeatManager();
    private HeartbeatStrategy strategy = HeartbeatStrategies.getForce();

    public static HeartbeatManager getInstance() {
        return instance;
    }

    /**
     * 设置心跳策略
     * 
     * @param strategy
     *            新的策略
     */
    public final void setStrategy(final HeartbeatStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * 通知心跳发送心跳
     * 
     * @param scene
     *            场景
     * @param handler
     *            通过此handler执行发送心跳操作
     * @param request
     *            发送通道
     * @return true: 成功发送
     */
    public final boolean sendHeartbeat(final byte scene, final Handler handler, final BizServant request) {
        if (strategy == null) {
            throw new IllegalStateException("must set strategy  first");
        }
        final boolean send = strategy.shouldSend(scene);
        if (send) {
            int taskId = -1;
            // taskId stays -1 when this check is true. run() hands it back to the same b_2.a()
            // object either way.
            if (!com.tencent.wns.service.a_2.d()) {
                taskId = com.tencent.wns.service.b_2.a().a(com.tencent.base.AppContext.getContext(), 1000L);
            }
            // Posted at the front so the heartbeat runs before anything already queued on this
            // handler.
            handler.postAtFrontOfQueue(new HeartbeatTask(scene, request, taskId));
        } else {
            Logger.debug("HeartbeatManager", "cant't send heartbeat scene=" + scene + ", strategy=" + strategy);
        }
        return send;
    }

    /**
     * 发送心跳任务
     * 
     */
    public final class HeartbeatTask implements Runnable {
        /**
         * The default is always overwritten by the constructor.
         */
        byte scene = 3;
        BizServant request;
        int taskId;

        public HeartbeatTask(final byte scene, final BizServant request, final int taskId) {
            this.scene = scene;
            this.request = request;
            this.taskId = taskId;
        }

        @Override
        public final void run() {
            request.ensureLoggedIn();
            Reconnector.getInstance().recordHeartbeat(request.getAccountId(), scene);
            // The strategy is read when the task runs, so a strategy set after posting decides
            // this. A reset here only logs.
            if (strategy.shouldResetPeriod(scene)) {
                Logger.info("HeartbeatManager", "reset heartbeat period");
            }
            com.tencent.wns.service.b_2.a().a(taskId);
        }

    }
}
