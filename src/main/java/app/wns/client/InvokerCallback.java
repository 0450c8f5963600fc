/*
 * Declines every message by returning false; tasks posted to the invoker thread run as Runnables
 * and never reach it.
 */
package app.wns.client;

import android.os.Handler;
import android.os.Message;

final class InvokerCallback
  implements Handler.Callback
{
  final WnsServiceHost service;

  InvokerCallback(WnsServiceHost paramWnsServiceHost)
  {
    this.service = paramWnsServiceHost;
  }

  @Override
  public final boolean handleMessage(Message message)
  {
    boolean b = false;
    return b;
  }
}
