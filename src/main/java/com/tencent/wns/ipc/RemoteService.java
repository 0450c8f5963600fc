/*
 * Client-to-service binder interface written by hand. Stub dispatches incoming transactions to the
 * service's implementation, and Stub.Proxy marshals the same five calls from the client's process.
 * Each call is one synchronous transaction identified by its code. send's results come back later
 * through the IpcReply binder passed with it, not in the transaction's reply.
 */
package com.tencent.wns.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.wns.ipc.callback.IpcCallback;

import java.util.Map;

/**
 * The WNS service's binder interface. setClientInfo answers Integer.MIN_VALUE when it refuses the
 * client; send takes a request type (5 transfer, 12 bind), the request's Bundle and the reply
 * channel.
 */
public interface RemoteService extends IInterface {
    boolean ping() throws RemoteException;

    int setClientInfo(Bundle info) throws RemoteException;

    void setProperty(String key, String value) throws RemoteException;

    Map getMap() throws RemoteException;

    void send(int type, Bundle request, IpcReply callback) throws RemoteException;

    /**
     * Base of the service's binder. In the service's own process asInterface returns the object
     * itself; elsewhere a Proxy that marshals each call.
     */
    public abstract static class Stub extends Binder implements RemoteService {
        /**
         * Both sides write and check this token; a transaction carrying a different token fails
         * enforceInterface.
         */
        static final String DESCRIPTOR = "com.tencent.wns.ipc.RemoteService";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION; Stub and Proxy must use the same number for
         * each call, or the call lands on the wrong method.
         */
        static final int TRANSACTION_PING = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_SET_CLIENT_INFO = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_SET_PROPERTY = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_GET_MAP = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_SEND = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it in the
            // service's own process.
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the same process, returns the Stub itself, so calls run directly on the caller's
            // thread without marshalling and receive the caller's own Bundle objects.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteService) {
                return (RemoteService) local;
            }
            // In another process, wraps the binder in a Proxy that writes the arguments into a
            // Parcel and blocks until the service returns.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Binder's own query for the interface name, answered without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_PING: {
                    // Each case checks the token, reads the arguments in the order Proxy wrote
                    // them, runs the method and writes writeNoException before any return value;
                    // Proxy.call consumes that marker with readException.
                    data.enforceInterface(DESCRIPTOR);
                    boolean alive = ping();
                    reply.writeNoException();
                    reply.writeInt(alive ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SET_CLIENT_INFO: {
                    data.enforceInterface(DESCRIPTOR);
                    // Bundles are read with this class's loader so the Parcelable values inside
                    // them can be rebuilt.
                    int result = setClientInfo(data.readBundle(getClass().getClassLoader()));
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_SET_PROPERTY: {
                    data.enforceInterface(DESCRIPTOR);
                    setProperty(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_GET_MAP: {
                    data.enforceInterface(DESCRIPTOR);
                    Map map = getMap();
                    reply.writeNoException();
                    // The map is written entry by entry, and the Proxy reads it back as a HashMap.
                    reply.writeMap(map);
                    return true;
                }
                case TRANSACTION_SEND: {
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    Bundle request = data.readBundle(getClass().getClassLoader());
                    // The reply channel arrives as a raw binder and is wrapped as an IpcReply; a
                    // null binder gives a null callback.
                    send(type, request, IpcCallback.asInterface(data.readStrongBinder()));
                    // Nothing is returned synchronously; the result goes out later through the
                    // callback.
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Other codes go to Binder's default handling, which returns false for codes
                    // it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class Proxy implements RemoteService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Runs one synchronous transaction (flags 0) and returns the reply for the caller to
             * read and recycle. The request Parcel is always recycled here; the reply is recycled
             * here only when transact or readException throws.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception the service wrote in place of writeNoException.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            /**
             * Every request starts with the interface token that onTransact's enforceInterface
             * checks.
             */
            private static Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public boolean ping() throws RemoteException {
                Parcel reply = call(TRANSACTION_PING, start());
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int setClientInfo(Bundle info) throws RemoteException {
                Parcel data = start();
                data.writeBundle(info);
                Parcel reply = call(TRANSACTION_SET_CLIENT_INFO, data);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void setProperty(String key, String value) throws RemoteException {
                Parcel data = start();
                data.writeString(key);
                data.writeString(value);
                // No return value, so the reply is recycled as soon as readException has run.
                call(TRANSACTION_SET_PROPERTY, data).recycle();
            }

            @Override
            public Map getMap() throws RemoteException {
                Parcel reply = call(TRANSACTION_GET_MAP, start());
                try {
                    // The map's values are rebuilt with this class's loader.
                    return reply.readHashMap(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void send(int type, Bundle request, IpcReply callback) throws RemoteException {
                Parcel data = start();
                data.writeInt(type);
                data.writeBundle(request);
                // Passes the callback's binder so the service can call back across processes; a
                // null callback sends a null binder.
                data.writeStrongBinder(callback == null ? null : callback.asBinder());
                call(TRANSACTION_SEND, data).recycle();
            }
        }
    }
}
