/*
 * Process-wide leveled logger: static helpers lazily create a single WnsLogger and forward to log
 * with levels 1 for debug, 4 for info, 8 for warn and 16 for error; the Quiet variants pass no
 * Throwable.
 */
package com.tencent.wns.client.log;

import app.daldelio.FileTracer;
import app.log.LeveledLog;

public class WnsLogger extends LeveledLog
{
  public static WnsLogger instance = null;

  private static WnsLogger getInstance()
  {
    // Double-checked: the outer test skips locking once the logger exists, and the inner one stops
    // two threads from both constructing it.
    if (instance == null)
      synchronized (WnsLogger.class)
      {
        if (instance == null)
          instance = new WnsLogger();
      }
    return instance;
  }

  public static final void debug(String paramString, String paramMsg)
  {
    getInstance().log(1, paramString, paramMsg, null);
  }

  public static final void info(String paramString, String paramMsg)
  {
    getInstance().log(4, paramString, paramMsg, null);
  }

  public static final void warn(String paramString, String paramMsg, Throwable paramThrowable)
  {
    getInstance().log(8, paramString, paramMsg, paramThrowable);
  }

  public static final void warnQuiet(String paramString, String paramMsg)
  {
    getInstance().log(8, paramString, paramMsg, null);
  }

  public static final void error(String paramString, String paramMsg, Throwable paramThrowable)
  {
    getInstance().log(16, paramString, paramMsg, paramThrowable);
  }

  public static final void errorQuiet(String paramString, String paramMsg)
  {
    getInstance().log(16, paramString, paramMsg, null);
  }

  public WnsLogger()
  {
    // The tracer is built from the inherited config, then the logger registers itself and runs the
    // preference handler once with nulls.
    this.tracer = new FileTracer(this.config);
    LeveledLog.register(this);
    onSharedPreferenceChanged(null, null);
  }
}
