/*
 * Singleton subclass whose create supplies a new UnsupportedRequestClient instance.
 */
package com.tencent.wns.client.api;

import app.wns.client.UnsupportedRequestClient;

import com.tencent.base.util.Singleton;

final class ServiceLazy extends Singleton
{
  @Override
  protected final Object create()
  {
    return new UnsupportedRequestClient();
  }
}
