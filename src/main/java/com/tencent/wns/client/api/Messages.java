/*
 * Declares message interfaces that all share Info's name, code and count getters; Packet adds raw
 * byte data, while Request, Notification and Reply add nothing.
 */
package com.tencent.wns.client.api;

public final class Messages
{
  public static abstract interface Packet extends Messages.Info
  {
    public abstract byte[] getData();
  }

  public static abstract interface Request extends Messages.Info
  {
  }

  public static abstract interface Notification extends Messages.Info
  {
  }

  public static abstract interface Reply extends Messages.Info
  {
  }

  public static abstract interface Info
  {
    public abstract String getName();

    public abstract int getCode();

    public abstract int getCount();
  }
}
