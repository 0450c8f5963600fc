/*
 * Decodes and applies one configuration update on a background thread. Each section's byte array
 * is decoded into an item map. The result is merged into the main snapshot under lockMain and then
 * into the business snapshot under lockBusi. A copy of the business sections is then passed to
 * holder, notifier and observers.
 */
package app.config;

import com.qq.codec.map.ByteMapReader;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class ConfigUpdateTask
  implements Runnable
{
  final ConfigManager owner;
  final Map configMap;
  final int type;
  final String key;

  ConfigUpdateTask(ConfigManager self, Map cfgMap, int type, String key)
  {
    this.owner = self;
    this.configMap = cfgMap;
    this.type = type;
    this.key = key;
  }

  public final void run()
  {
    Map updated_cfg = null;
    Map new_cfg = null;

    // Items whose decoded value is null are skipped, and so are sections that decode to nothing.
    // updated_cfg stays null when configMap is null or empty.
    if ((this.configMap != null) && (this.configMap.size() != 0)) {
      updated_cfg = new HashMap((int)(this.configMap.size() / 0.75) + 1);
      for (String section : (Set<String>) this.configMap.keySet()) {
        ByteMapReader bm_r = new ByteMapReader();
        bm_r.setEncoding("UTF-8");
        bm_r.decode((byte[])this.configMap.get(section));
        if (!bm_r.isEmpty()) {
          new_cfg = new HashMap((int)(bm_r.size() / 0.75) + 1);
          for (String key : bm_r.keySet()) {
            if (bm_r.get(key) != null) {
              new_cfg.put(key, bm_r.get(key));
            }
          }
          if (!new_cfg.isEmpty())
            updated_cfg.put(section, new_cfg);
        }
      }
    }
    // type and key are set even when nothing was decoded, but they only reach a file if a later
    // save happens.
    synchronized (this.owner.lockMain) {
      this.owner.config.type = this.type;
      this.owner.config.key = this.key;
      ConfigManager.updateFromDecoded(this.owner, updated_cfg);
    }

    Map tmp;
    // The two locks are taken one after another and never nested, so this task does not hold both
    // at once.
    synchronized (owner.lockBusi) {
      owner.loadBusiConfig();
      owner.busiConfig.type = type;
      owner.busiConfig.key = key;
      owner.updateConfig(updated_cfg, owner.busiFileName, owner.busiConfig);
      tmp = ConfigManager.deepCopy(owner.busiConfig.sections);
    }
    // applyConfig and publishUpdate run outside the lock and work on a copy, so handlers cannot
    // change busiConfig through it.
    owner.applyConfig(tmp);
    owner.publishUpdate(tmp);
  }
}
