/*
 * Read-only reply: numeric code, raw body bytes, header map and lookup of one header.
 */
package com.tencent.wns.client.api;

import java.util.Map;

public abstract interface Response
{
  public abstract int getCode();

  public abstract byte[] getBody();

  public abstract Map getHeaders();

  public abstract String getHeader(String paramString);
}
