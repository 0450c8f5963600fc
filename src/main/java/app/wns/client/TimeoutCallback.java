/*
 * Declines every message by returning false; Runnables posted to the timeout thread, such as call
 * timeouts and RestartTask, never pass through it.
 */
package app.wns.client;

import android.os.Handler;
import android.os.Message;

final class TimeoutCallback
  implements Handler.Callback
{
  final WnsServiceHost service;

  TimeoutCallback(WnsServiceHost paramWnsServiceHost)
  {
    this.service = paramWnsServiceHost;
  }

  @Override
  public final boolean handleMessage(Message message)
  {
    boolean bool = false;
    return bool;
  }
}
