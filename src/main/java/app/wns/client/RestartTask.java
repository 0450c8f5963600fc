/*
 * Recovers after the service disconnects. Calls whose send already returned are failed with code
 * 528. After 500 ms the service is started and bound again, unless three or more disconnects have
 * happened since the last dispatch.
 */
package app.wns.client;

import com.tencent.wns.client.log.WnsLogger;

import java.util.HashSet;
import java.util.Iterator;

final class RestartTask
  implements Runnable
{
  final WnsServiceHost service;

  RestartTask(WnsServiceHost paramWnsServiceHost)
  {
    this.service = paramWnsServiceHost;
  }

  @Override
  public final void run()
  {
    HashSet localHashSet;
    // Calls are taken out while the set's lock is held; their handlers run only after the lock is
    // released.
    synchronized (this.service.pendingCalls)
    {
      localHashSet = new HashSet();
      Iterator localIterator = this.service.pendingCalls.iterator();
      while (localIterator.hasNext())
      {
        WnsServiceHost.PendingCall localPendingCall = (WnsServiceHost.PendingCall)localIterator.next();
        if (localPendingCall.isReported())
        {
          localHashSet.add(localPendingCall);
          localIterator.remove();
        }
      }
    }
    Iterator localIterator = localHashSet.iterator();
    while (localIterator.hasNext())
    {
      WnsServiceHost.PendingCall localPendingCall = (WnsServiceHost.PendingCall)localIterator.next();
      // Cancels the armed timeout so the call is not delivered again later.
      this.service.timeoutMonitor.getHandler().removeCallbacks(localPendingCall, localPendingCall);
      localPendingCall.resultCode = 528;
      localPendingCall.run();
    }
    try
    {
      Thread.sleep(500L);
    }
    catch (InterruptedException localInterruptedException)
    {
    }
    if (this.service.disconnectCount < 3)
      try
      {
        this.service.startService(WnsServiceHost.ConnectReason.Restart);
      }
      catch (Exception e)
      {
        WnsLogger.errorQuiet("WnsClient","startService(Reason.Restart) exception  :" + e.getMessage());
      }
  }
}
