/*
 * Abstract broadcast receiver base whose static pushAction is "wns.push.to." followed by the app's
 * package name.
 */
package com.tencent.wns.client.ipc;

import android.content.BroadcastReceiver;

import com.tencent.base.AppContext;

public abstract class PushReceiver extends BroadcastReceiver
{
  public static String pushAction = String.format("wns.push.to.%s", new Object[] { AppContext.getPackageName() });
}
