/*
 * Sets one key/value property on the service from the invoker thread, waiting for a bind if
 * needed; if no service can be obtained, the value is dropped.
 */
package app.wns.client;

import android.os.RemoteException;

import com.tencent.wns.ipc.RemoteService;

final class SetExtraParamsTask extends WnsServiceHost.RemoteTask
{
  final WnsServiceHost host;
  final String key;
  final String value;

  SetExtraParamsTask(WnsServiceHost paramWnsServiceHost, String paramString1, String paramString2)
  {
    paramWnsServiceHost.super();
    host = paramWnsServiceHost; key = paramString1; value = paramString2;
  }

  @Override
  public final void execute() throws RemoteException
  {
    RemoteService localRemoteService = host.getRemoteService();
    if (localRemoteService != null)
      localRemoteService.setProperty(this.key, this.value);
  }
}
