/*
 * One-method binder interface through which the service sends each call's result Bundle back to
 * the caller.
 */
package com.tencent.wns.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The reply channel of an IPC call as the service sees it; the client implements it with
 * callback.IpcCallback.
 */
public interface IpcReply extends IInterface {
    void reply(Bundle result) throws RemoteException;
}
