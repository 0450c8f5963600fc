/*
 * Base service that turns each push start request into one onPush call. It accepts only starts,
 * not binds, unpacks the parcelled messages and hands them over on the main thread, where
 * onStartCommand runs.
 */
package com.tencent.wns.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;

import com.tencent.wns.client.a.PushMessage;
import com.tencent.wns.client.ipc.PushReceiver;

/**
 * The app's push service: the WNS service starts it with an Intent of action
 * PushReceiver.pushAction whose extra EXTRA_MESSAGES holds the pushed messages, and onPush receives
 * them.
 */
public abstract class AbstractPushService extends Service {
    public static final String EXTRA_MESSAGES = "wns.push.messages";

    public abstract boolean onPush(PushMessage[] messages);

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service is reached only by starting it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && PushReceiver.pushAction.equals(intent.getAction())) {
            // Lets the extras unparcel PushMessage objects; otherwise reading the array may fail
            // to find the class.
            intent.setExtrasClassLoader(PushMessage.class.getClassLoader());
            Parcelable[] items = intent.getParcelableArrayExtra(EXTRA_MESSAGES);
            // A missing extra gives an empty array, and onPush is still called with it.
            PushMessage[] messages = new PushMessage[items == null ? 0 : items.length];
            for (int i = 0; i < messages.length; i++) {
                messages[i] = (PushMessage) items[i];
            }
            // onPush's return value is ignored.
            onPush(messages);
        }
        // Not sticky: if the process is killed, the service is not restarted with a null intent.
        return START_NOT_STICKY;
    }
}
