/*
 * Sends one PendingCall to the service on the invoker thread, blocking in getRemoteService while a
 * bind is in progress. A completed call is skipped, and with no service the call is finished at
 * once.
 */
package app.wns.client;

import android.os.RemoteException;

import com.tencent.wns.ipc.RemoteService;

final class SendRequestTask extends WnsServiceHost.RemoteTask
{
  final WnsServiceHost.PendingCall call;

  SendRequestTask(WnsServiceHost.PendingCall paramPendingCall)
  {
    // Makes the call's host the enclosing instance, so RemoteTask's teardown on a dead binder acts
    // on that host.
    paramPendingCall.getHost().super();
    this.call = paramPendingCall;
  }

  @Override
  public final void execute()
    throws RemoteException
  {
    if (!this.call.isCompleted())
    {
      RemoteService localRemoteService = this.call.getHost().getRemoteService();

      if (localRemoteService != null)
      {
        this.call.setReported(false);
        localRemoteService.send(this.call.requestType, this.call.getRequest().encode(), this.call);
        this.call.setReported(true);
      }
      else
      {
        // no service could be bound: finish the call with its current result code
        this.call.getHost().timeoutMonitor.getHandler().removeCallbacks(this, this);
        this.call.run();
      }
    }
  }
}
