package app.heartbeat;

import android.os.Handler;
import android.os.Looper;

import app.log.Logger;
import app.biz.BizServant;
import app.config.ConfigManager;
import app.session.Reconnector;

import java.util.Observable;
import java.util.Observer;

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

    /**
     * The heartbeat period: the servant of the last reset sends its next heartbeat (scene 7) one
     * "HeartbeatInterval" after it; a new configuration starts the period again with its interval.
     */
    private final Handler periodHandler = new Handler(Looper.getMainLooper());
    private volatile BizServant periodOwner;
    private final Runnable periodic = new Runnable() {
        @Override
        public void run() {
            BizServant servant = periodOwner;
            if (servant != null) {
                servant.onHeartbeat();
            }
        }
    };

    private HeartbeatManager() {
        ConfigManager.getInstance().addObserver(new Observer() {
            @Override
            public void update(Observable config, Object sections) {
                resetPeriod(null);
            }
        });
    }

    public static HeartbeatManager getInstance() {
        return instance;
    }

    /** Starts the heartbeat period again, for the servant if one is given. */
    public final synchronized void resetPeriod(BizServant servant) {
        if (servant != null) {
            periodOwner = servant;
        }
        periodHandler.removeCallbacks(periodic);
        if (periodOwner != null) {
            periodHandler.postDelayed(periodic, ConfigManager.getInstance().getConfigHolder().getLong("HeartbeatInterval", 3 * 60 * 1000L));
        }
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
            if (!com.tencent.wns.service.RuntimeState.isForeground()) {
                taskId = com.tencent.wns.service.WakeLockPool.getInstance().acquire(com.tencent.base.AppContext.getContext(), 1000L);
            }
            // Posted at the front so the heartbeat runs before anything already queued on this
            // handler.
            handler.postAtFrontOfQueue(new HeartbeatTask(scene, request, taskId));
        } else {
            Logger.debug("HeartbeatManager", "cant't send heartbeat scene=" + scene + ", strategy=" + strategy);
            // A scene may start the period again without sending (the simple strategy's 5, 6, 8).
            if (strategy.shouldResetPeriod(scene)) {
                resetPeriod(request);
            }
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
            // this.
            if (strategy.shouldResetPeriod(scene)) {
                Logger.info("HeartbeatManager", "reset heartbeat period");
                resetPeriod(request);
            }
            com.tencent.wns.service.WakeLockPool.getInstance().release(taskId);
        }

    }
}
