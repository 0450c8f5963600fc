/*
 * Contract for the service client: bind and unbind take a string with a finish or response
 * listener, send passes a string, an int and a byte array and returns an int, with replies going
 * to an OnPacketListener, and cancel takes an int.
 */
package com.tencent.wns.client.api;

import java.net.MalformedURLException;

public abstract interface WnsService {
    public abstract void unbind(String paramString,
                                     Callbacks.OnResponseListener paramOnResponseListener);

    public abstract void bind(String paramString,
                                     Callbacks.OnFinishListener paramOnFinishListener);

    public abstract void setCredentials(int paramInt, String paramString1,
                                        String paramString2);

    public abstract void cancel(int paramInt);

    public abstract int send(String paramString, int paramInt,
                             byte[] paramArrayOfByte,
                             Callbacks.OnPacketListener paramOnPacketListener);

    public abstract WnsConnection connect(String paramString)
            throws MalformedURLException;

    public abstract void setDebugServer(String paramString, int paramInt);

    public abstract void startServiceForUser();

    public static interface Flags {
    }
}
