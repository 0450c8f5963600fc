/*
 * Applies config sent by the service: the extras are merged into the host's config, and the bind
 * wait limits (defaulting to 20 s and 2 min) are saved to ClientConfig, where getRemoteService
 * reads them.
 */
package app.wns.client;

import com.tencent.wns.client.config.ClientConfig;

import java.util.Map;

final class ConfigSyncListener
  extends WnsEventObserver
{
  final WnsServiceHost service;

  ConfigSyncListener(WnsServiceHost paramWnsServiceHost)
  {
    this.service = paramWnsServiceHost;
  }

  @Override
  public final void onEventExtras(Map map)
  {
    service.config.update(map);
    ClientConfig.putLong("BindWaitTimeMin", service.config.getLong("BindWaitTimeMin", 20*1000));
    ClientConfig.putLong("BindWaitTimeMax", service.config.getLong("BindWaitTimeMax", 2 * 60 * 1000));
    ClientConfig.commit();
  }
}
