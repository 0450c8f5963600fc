/*
 * Client side of the reply channel. The client subclasses this binder and passes it with send; the
 * service gets an IpcReply for it through asInterface and calls reply. The result then reaches
 * onResult directly in the same process, or through onTransact when it comes from a Proxy.
 */
package com.tencent.wns.ipc.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.wns.ipc.IpcReply;

/**
 * Binder of the reply channel: the client passes it with each call and receives the results in
 * onResult; asInterface gives the service its view of it.
 */
public abstract class IpcCallback extends Binder implements IpcReply {
    static final String DESCRIPTOR = "com.tencent.wns.ipc.callback.IpcCallback";
    /**
     * The only transaction; Proxy.reply and onTransact must agree on this code.
     */
    static final int TRANSACTION_RESULT = IBinder.FIRST_CALL_TRANSACTION;

    public IpcCallback() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IpcReply asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        // In the same process, returns the callback itself, so reply runs onResult on the
        // service's calling thread.
        if (local instanceof IpcReply) {
            return (IpcReply) local;
        }
        return new Proxy(binder);
    }

    public abstract void onResult(Bundle result);

    @Override
    public final void reply(Bundle result) {
        onResult(result);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == TRANSACTION_RESULT) {
            data.enforceInterface(DESCRIPTOR);
            // A one-way call has no reply Parcel, so nothing is written back; onResult runs on one
            // of the client's binder threads.
            onResult(data.readBundle(getClass().getClassLoader()));
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }

    static final class Proxy implements IpcReply {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void reply(Bundle result) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeBundle(result);
                // FLAG_ONEWAY: the service does not wait for onResult to run.
                remote.transact(TRANSACTION_RESULT, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                // Recycled on every path, including a failed transact.
                data.recycle();
            }
        }
    }
}
