/*
 * Sends two PushMessages through PushDispatcher.dispatch and follows the service Intent this
 * starts. Its action must be PushReceiver.pushAction, and the package manager must resolve it to
 * WNSPushService from the manifest. After a Parcel round trip, the same Intent given to
 * RecordingPushService must yield both messages in order with their tags, including the second
 * one, which has no data.
 */
package com.tencent.wns.ipc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;

import com.tencent.base.AppContext;
import com.tencent.wns.client.a.PushMessage;
import com.tencent.wns.client.ipc.PushReceiver;
import com.evlevia.android.zhuantou.service.WNSPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Pushed messages handed on by the service (PushDispatcher) reach the app's push service, as its manifest declares it, with their tags. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushDeliveryTest {
    /**
     * Keeps the array that onPush receives, so the test can see what the service decoded from the
     * Intent.
     */
    public static final class RecordingPushService extends AbstractPushService {
        PushMessage[] received;

        @Override
        public boolean onPush(PushMessage[] messages) {
            received = messages;
            return true;
        }
    }

    @Test
    public void messagesCrossToThePushService() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, null);
        PushMessage first = PushMessage.create();
        first.setData(new byte[] {7});
        first.setTag("1");
        PushMessage second = PushMessage.create();
        second.setTag("2");
        com.tencent.wns.service.PushDispatcher.dispatch(new PushMessage[] {first, second});

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PushReceiver.pushAction, started.getAction());
        assertEquals(WNSPushService.class.getName(),
                app.getPackageManager().resolveService(started, 0).serviceInfo.name);
        // Writes the Intent to a Parcel and reads it back, as crossing a process would. The
        // messages therefore arrive as new parcelled copies, not the objects passed to dispatch.
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        RecordingPushService service = Robolectric.buildService(RecordingPushService.class, delivered).create().get();
        // Called by hand because the controller's create() runs only onCreate and delivers no
        // start command.
        service.onStartCommand(delivered, 0, 1);
        assertEquals(2, service.received.length);
        assertEquals("1", service.received[0].getTag());
        assertEquals("2", service.received[1].getTag());
    }
}
