/*
 * Starts a named HandlerThread at once and binds a Handler with the given callback to its looper,
 * exposing it also as a Messenger; the thread runs until its looper is quit.
 */
package app.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Messenger;

/**
 * A started HandlerThread whose handler runs the given callback; the messenger lets another
 * process post to it.
 */
public class InvokerThread {
    private final HandlerThread thread;
    private final Handler handler;
    private final Messenger messenger;

    public InvokerThread(String name, boolean daemon, int priority, Handler.Callback callback) {
        thread = new HandlerThread(name, priority);
        // setDaemon must come before start, since it cannot change on a running thread.
        thread.setDaemon(daemon);
        thread.start();
        // getLooper is called after start, when the thread's looper exists.
        handler = new Handler(thread.getLooper(), callback);
        messenger = new Messenger(handler);
    }

    public final Handler getHandler() {
        return handler;
    }

    public final HandlerThread getThread() {
        return thread;
    }

    public final Messenger getMessenger() {
        return messenger;
    }
}
