/*
 * Singleton subclass whose create supplies a new WnsClient, the object WnsManager.getService
 * returns.
 */
package com.tencent.wns.client.api;

import app.wns.client.WnsClient;

import com.tencent.base.util.Singleton;

final class ClientLazy extends Singleton
{
  @Override
  protected final Object create()
  {
    return new WnsClient();
  }
}
