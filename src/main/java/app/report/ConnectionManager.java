/*
 * Singleton that queues statistics records and logs them in batches. createParams fills a record
 * with the time, the app identity and the client ip, report(params) queues it under a lock, and
 * runReport drains the queue. The constructor starts a clock on the main looper, so draining
 * repeats every REPORT_INTERVAL. Session control goes to Reconnector.
 */
package app.report;

import android.os.Handler;
import android.os.Looper;

import app.common.TaskExecutor;
import app.log.Logger;

import com.tencent.base.os.clock.Clock;
import com.tencent.wns.data.Client;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the SDK's statistics records. Each record gets the app's identity and the client ip
 * the access server saw; report queues it, and runReport logs the queued records as one query,
 * every REPORT_INTERVAL (ReportClockListener).
 */
public final class ConnectionManager {
    private static final ConnectionManager INSTANCE = new ConnectionManager();
    /**
     * Guarded by its own monitor; every access synchronizes on it.
     */
    private final List<RequestParams> pending = new ArrayList<RequestParams>();
    private volatile Client client;
    private volatile String clientIp;

    /** How often the queued records are sent. */
    static final long REPORT_INTERVAL = 10 * 60 * 1000L;

    private ConnectionManager() {
        // Runs once, when the singleton is created at class load; the handler is bound to the main
        // looper.
        Clock.start(new Handler(Looper.getMainLooper()), REPORT_INTERVAL, new ReportClockListener(this));
    }

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    /** The handshake's client info "ip/.../principle": its first part is the client ip. */
    public void setClientInfo(String ip) {
        // Stored as given, without splitting; createParams copies it into every later record, and
        // it is null until set.
        this.clientIp = ip;
    }

    /** A code the service reports to the client process; logged with the records. */
    public void handleCode(int code) {
        Logger.info("ConnectionManager", "service code " + code);
    }

    /** Closes the SDK's session; reconnect opens it again. */
    public void disconnect() {
        app.session.Reconnector.getInstance().disconnect();
    }

    public void reconnect() {
        app.session.Reconnector.getInstance().reconnect(System.currentTimeMillis());
    }

    public RequestParams createParams() {
        RequestParams params = RequestParams.obtain();
        // Keys 1 to 4 and 20 hold the time, app id, version, build number and client ip; without a
        // client, only the time and ip are set.
        params.setValue(1, System.currentTimeMillis());
        Client c = client;
        if (c != null) {
            params.setValue(2, c.getAppId());
            params.setValue(3, c.getVersion());
            params.setValue(4, c.getBuildNumber());
        }
        params.setValue(20, clientIp);
        return params;
    }

    public RequestParams obtainParams() {
        return createParams();
    }

    public void report(RequestParams params) {
        synchronized (pending) {
            pending.add(params);
        }
    }

    /** Sends the queued records on the task pool. */
    public void report() {
        // Returns at once; the batch is logged on a pool thread.
        TaskExecutor.getInstance().execute(new ReportRunnable(this));
    }

    public void flush() {
        // Synchronous form of report(): drains the queue on the calling thread.
        runReport(this);
    }

    public void upload() {
        report();
    }

    static void runReport(ConnectionManager manager) {
        List<RequestParams> records;
        synchronized (manager.pending) {
            if (manager.pending.isEmpty()) {
                return;
            }
            // Copy and clear under the lock, then log outside it, so records queued meanwhile wait
            // for the next batch instead of blocking.
            records = new ArrayList<RequestParams>(manager.pending);
            manager.pending.clear();
        }
        Logger.info("ConnectionManager", "report " + RequestParams.buildQuery(new StringBuilder(), records));
        for (RequestParams params : records) {
            // Recycled only after buildQuery has read them.
            params.recycle();
        }
    }
}
