/*
 * Runs 200 ms after both bind attempts fail and reports a connection with a null binder, so
 * onServiceConnected tears down and wakes threads waiting in getRemoteService.
 */
package app.wns.client;

import android.content.ComponentName;

import com.tencent.base.AppContext;
import com.tencent.wns.client.log.WnsLogger;

final class BindFailureTask
  implements Runnable
{
  final WnsServiceHost service;

  BindFailureTask(WnsServiceHost paramWnsServiceHost)
  {
    this.service = paramWnsServiceHost;
  }

  @Override
  public final void run()
  {
    WnsLogger.info("WnsClient", "bindService() twice failed , then inform the client by called onServiceConnected()");
    this.service.onServiceConnected(new ComponentName(AppContext.getPackageName(), "com.tencent.wns.service.WnsMain"), null);
  }
}
