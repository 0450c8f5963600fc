/*
 * Connection contract: set string properties, register a ConnectionListener that receives Response
 * messages and returns an int, write through an OutputStream, and close.
 */
package com.tencent.wns.client.api;

import java.io.OutputStream;

public abstract interface WnsConnection
{
  public abstract void setProperty(String paramString1, String paramString2);

  public abstract int register(ConnectionListener paramConnectionListener);

  public abstract OutputStream getOutputStream();

  public abstract void close();

  public static abstract interface ConnectionListener
  {
    public abstract void onMessage(Response paramResponse);
  }
}
