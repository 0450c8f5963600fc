/*
 * Handles service messages on the notifier thread: what 12 goes to ConnectionManager, and every
 * other message is broadcast to the host's observers.
 */
package app.wns.client;

import android.os.Handler;
import android.os.Message;

final class NotifierCallback
  implements Handler.Callback
{
  final WnsServiceHost service;

  NotifierCallback(WnsServiceHost paramWnsServiceHost)
  {
    this.service = paramWnsServiceHost;
  }

  @Override
  public final boolean handleMessage(Message paramMessage)
  {
    if (!WnsServiceHost.consumeMessage(paramMessage))
    {
      // Without setChanged, Observable.notifyObservers would do nothing.
      this.service.setChanged();
      this.service.notifyObservers(paramMessage);
    }
    return false;
  }
}
