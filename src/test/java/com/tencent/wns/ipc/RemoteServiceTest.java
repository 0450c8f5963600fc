/*
 * Tests RemoteService's Stub and Proxy within one process. EchoService implements the stub, and a
 * Proxy wrapping it carries each call through the binder, so the Bundles are written to Parcels
 * and read back. asInterface must return the stub itself for a local binder and a different object
 * for a plain Binder. setClientInfo passes a parcelable Client inside a Bundle. send passes
 * encoded TransferArgs and expects the reply as an encoded TransferResult through IpcReply.
 */
package com.tencent.wns.ipc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.wns.data.Client;
import com.tencent.wns.ipc.callback.IpcCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Calls marshalled through the binder: the request and result Bundles survive the Parcel round trip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteServiceTest {

    /**
     * Records what arrives and echoes the request body back inside a fixed successful
     * TransferResult.
     */
    static final class EchoService extends RemoteService.Stub {
        Client client;
        int type;
        TransferArgs request;

        @Override public boolean ping() { return true; }

        @Override
        public int setClientInfo(Bundle info) {
            // Reads the Client under the same key the test stores it with. A missing key gives
            // null, and getAppId then throws.
            client = info.getParcelable("ipc.client.info");
            return client.getAppId();
        }

        @Override public void setProperty(String key, String value) { }
        @Override public Map getMap() { return null; }

        @Override
        public void send(int type, Bundle bundle, IpcReply callback) throws RemoteException {
            this.type = type;
            // Decodes the Bundle that crossed the proxy, so the fields checked later are the ones
            // that survived the Parcel.
            request = new TransferArgs(bundle);
            TransferResult result = new TransferResult();
            result.setCode(0);
            result.setBizCode(200);
            result.setMessage("ok");
            result.setBody(request.getBody());
            // The result goes back as a Bundle through the callback, and the caller's IpcCallback
            // decodes it.
            callback.reply(result.encode());
        }
    }

    @Test
    public void asInterfaceGivesTheLocalStubInProcess() {
        EchoService service = new EchoService();
        assertSame(service, RemoteService.Stub.asInterface(service));
        // A plain Binder carries no local RemoteService, so asInterface wraps it in another
        // object.
        assertNotSame(service, RemoteService.Stub.asInterface(new android.os.Binder()));
    }

    @Test
    public void requestAndResultCrossTheProxy() throws Exception {
        EchoService service = new EchoService();
        // Wrapping the stub in a Proxy forces every call through marshalling, unlike asInterface,
        // which would return the stub itself.
        RemoteService proxy = new RemoteService.Stub.Proxy(service);
        assertTrue(proxy.ping());

        Client client = new Client();
        client.setAppId(202202);
        client.setVersion("1.0");
        client.setChannel("test");
        Bundle info = new Bundle();
        info.putParcelable("ipc.client.info", client);
        assertEquals(202202, proxy.setClientInfo(info));
        assertEquals("test", service.client.getChannel());

        TransferArgs request = new TransferArgs();
        request.setCommand("api.example.test/account/login");
        request.setTimeout(10000);
        request.setBody(new byte[] {1, 2, 3});
        request.setRequestId(9);
        final AtomicReference<TransferResult> reply = new AtomicReference<TransferResult>();
        proxy.send(5, request.encode(), new IpcCallback() {
            @Override
            public void onResult(Bundle result) {
                reply.set(new TransferResult(result));
            }
        });

        assertEquals(5, service.type);
        assertEquals("api.example.test/account/login", service.request.getCommand());
        assertEquals(10000, service.request.getTimeout());
        assertEquals(9, service.request.getRequestId());
        // Read back through TransferResult's getCount, getName and getData. Here these must give
        // the biz code 200, the message ok and the echoed body set in send.
        assertEquals(200, reply.get().getCount());
        assertEquals("ok", reply.get().getName());
        assertArrayEquals(new byte[] {1, 2, 3}, reply.get().getData());
    }
}
