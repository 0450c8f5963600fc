/*
 * Declares what a connection policy supplies: whether it is connected, whether a retry is due, a
 * reset, and decisions on errors, retries and server switches. It also takes each received packet.
 */
package app.session;

import app.cloud.request.Request;

public interface ConnectionPolicy
{
  public abstract boolean isConnected()
    ;
  
  public abstract boolean isRetryDue()
    ;
  
  public abstract void reset()
    ;
  
  public abstract boolean handleError(int paramInt, String paramString, Object paramObject)
    ;
  
  public abstract boolean shouldRetry(int paramInt)
    ;
  
  public abstract boolean canSwitchServer(int fromCode, int toCode)

    ;
  
  
  public abstract boolean onPacketReceived(long sid, int cmd, byte[] payload, byte priority, Request request)
    ;
}
