/*
 * Keeps process-wide configuration as a map from section name to item map, in two snapshots: a
 * main one and a business one, each saved to its own file in the app's private files directory.
 * The constructor reads the main file under lockMain and hands a copy of its sections to holder
 * and notifier. submitUpdate passes raw updates to a background ConfigUpdateTask. That task merges
 * the decoded sections into both snapshots and saves them, then pushes a copy of the business
 * sections to holder, notifier and the Observable observers. lockMain guards config and lockBusi
 * guards busiConfig, which is read lazily on first use.
 */
package app.config;

import app.daldelio.LogUtil;
import app.common.TaskExecutor;
import app.log.Logger;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Set;

public final class ConfigManager extends Observable {
  /**
   * Created eagerly when the class loads, so the main file is read at that moment.
   */
  private static ConfigManager instance = new ConfigManager();
  /**
   * Main snapshot; read and written under lockMain.
   */
  ConfigSnapshot config;
  /**
   * Stays null until loadBusiConfig first runs.
   */
  ConfigSnapshot busiConfig;
  ConfigHolder holder = null;
  ConfigNotifier notifier = null;
  /**
   * File names are relative to the context's files directory, as openFileInput and openFileOutput
   * expect.
   */
  String busiFileName = "wns_configBusiV1";
  String wnsFileName = "wns_configWnsV1";

  Context context = null;

  Object lockMain = new Object();
  Object lockBusi = new Object();

  private ConfigManager() {
    Map cfgMap = null;
    long now = System.currentTimeMillis();

    holder = new ConfigHolder();
    notifier = new ConfigNotifier();

    context = com.tencent.base.AppContext.getContext();

    synchronized (lockMain) {
      config = loadConfig(wnsFileName, context);
      if (config != null) {
        // The copy gives holder and notifier their own item maps, so later merges into config do
        // not change what they were given.
        cfgMap = deepCopy(config.sections);
        Logger.info("ConfigManager", "config file exists!");
      } else {
        config = new ConfigSnapshot();
        Logger.warn("ConfigManager", "config file not exists!");
      }
    }

    // cfgMap is still null when no file was loaded, and applyConfig then does nothing.
    applyConfig(cfgMap);

    long deltaTime = System.currentTimeMillis() - now;
    LogUtil.log("ConfigManager init=" + deltaTime);
  }

  public static ConfigManager getInstance() {
    return instance;
  }

  /**
   * Serialized layout: type, versionCode and key, then the section count, then for each section
   * its name, item count and name/object pairs. loadConfig only accepts versionCode 2.
   */
  static final class ConfigSnapshot implements Externalizable {
    Map sections;
    int type = 0;
    String key = null;
    int versionCode = 2;

    ConfigSnapshot() {
      sections = new HashMap();
      key = "";
      type = 0;
    }

    public final void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException {
      int sum = 0;
      type = in.readInt();
      versionCode = in.readInt();
      key = in.readUTF();

      int sz = in.readInt();
      // A count of 0, a negative count or one of 1000 or more means no sections are read.
      if ((sz > 0) && (sz < 1000)) {
        Map items = null;
        while (sz-- > 0) {
          String section = in.readUTF();
          int itemNum = in.readInt();
          if ((itemNum > 0) && (itemNum < 1000)) {
            items = new HashMap();
            while (itemNum-- > 0) {
              String item = in.readUTF();
              Object o = in.readObject();
              items.put(item, o);
              sum++;
            }
          }

          // A section is stored only when an item map exists for it.
          if ((section != null) && (items != null)) {
            sections.put(section, items);
          }
        }
      }
      Logger.info("ConfigManager", "read cfg.size " + sum);
    }

    /**
     * A section whose item map is null is written with item count 0, which readExternal then reads
     * as no items.
     */
    public final void writeExternal(ObjectOutput out)
        throws IOException {
      int sum = 0;
      out.writeInt(type);
      out.writeInt(versionCode);
      out.writeUTF(key);

      int sz = sections.size();
      out.writeInt(sz);
      if (sz > 0) {
        for (Map.Entry now : (Set<Map.Entry>)sections.entrySet()) {
          String section = (String)now.getKey();
          Map items = (Map)now.getValue();

          out.writeUTF(section);
          if (items != null) {
            int itemNum = items.size();
            out.writeInt(itemNum);
            for (Map.Entry te : (Set<Map.Entry>)items.entrySet()) {
              out.writeUTF((String)te.getKey());
              out.writeObject(te.getValue());
              sum++;
            }
          } else {
            out.writeInt(0);
          }
        }
      }
      Logger.info("ConfigManager", "save cfg.size " + sum);
    }
  }

  /**
   * Returns null when the name or context is null, the file does not exist, reading throws, or the
   * stored versionCode is not 2. Callers then start from an empty snapshot.
   */
  private static ConfigSnapshot loadConfig(String name, Context ctx) {
    ConfigSnapshot result = null;
    if ((name != null) && (ctx != null)) {
      FileInputStream in = null;
      try {
        String file = ctx.getFilesDir().getAbsolutePath() + File.separator + name;
        // Checking for the file first avoids the FileNotFoundException that openFileInput throws
        // for a missing file.
        if (new File(file).exists()) {
          in = ctx.openFileInput(name);
          if (in != null) {
            result = new ConfigSnapshot();
            result.readExternal(new ObjectInputStream(new BufferedInputStream(in)));
            try {
              int versionCode = result.versionCode;
              if (versionCode != 2) {
                Logger.error("ConfigManager", "config versionCode not match, savedCode=" + versionCode + ", expected versionCode=" + 2);
                result = null;
              }
            } catch (Exception e1) {
              Logger.error("ConfigManager", "read config version code fail");
              result = null;
            }
          }
        }
      } catch (Exception e) {
        Log.e("ConfigManager", "loadConfig fail", e);
        result = null;
      } finally {
        if (in != null) {
          try {
            in.close();
          } catch (IOException e) {
            Logger.exception("ConfigManager", "loadConfig fail", e);
          }
        }
      }
    }

    return result;
  }

  /**
   * Returns true only when a non-empty item map was merged. Incoming items overwrite existing
   * keys, and keys not in the update are kept.
   */
  private static boolean mergeSection(String section, Map items, ConfigSnapshot config) {
    if ((config.sections != null) && (items != null) && (!items.isEmpty())) {
      Map section_items = (Map)config.sections.get(section);
      if (section_items != null) {
        section_items.putAll(items);
      } else {
        // Example: 3 items gives 3/0.75 = 4, plus 1 = 5, so the new map holds them without
        // resizing at the default 0.75 load factor.
        section_items = new HashMap((int)(items.size() / 0.75) + 1);
        section_items.putAll(items);
        config.sections.put(section, section_items);
      }
      return true;
    }
    return false;
  }

  /**
   * Mode 0 is Context.MODE_PRIVATE, so the file is replaced rather than appended to. Failures are
   * logged and not thrown. Closing out flushes the buffered bytes to the file.
   */
  private void saveConfig(String name, Externalizable o) {
    ObjectOutputStream out = null;
    try {
      Logger.info("ConfigManager", "saving cfg to file " + name);
      if (context == null) {
    	  return;
      }
      FileOutputStream fo = context.openFileOutput(name, 0);
      out = new ObjectOutputStream(new BufferedOutputStream(fo));
      o.writeExternal(out);
    } catch (Exception e) {
      Logger.exception("ConfigManager", "saveConfig fail", e);
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          Logger.exception("ConfigManager", "saveConfig fail", e);
        }
      }
    }
    return;
  }

  /**
   * Called by ConfigUpdateTask while it holds lockMain. Only the six sections named below are
   * merged into the main snapshot, and any others are ignored. The main file is saved whenever
   * updated_cfg is non-empty, even if none of these sections were present.
   */
  static void updateFromDecoded(ConfigManager self, Map updated_cfg)
  {
    if ((updated_cfg == null) || (updated_cfg.isEmpty())) return;

    mergeSection("LoginState", (Map)updated_cfg.get("LoginState"), self.config);
    mergeSection("WNSSettting", (Map)updated_cfg.get("WNSSettting"), self.config);
    mergeSection("TraceLog", (Map)updated_cfg.get("TraceLog"), self.config);
    mergeSection("ReportSetting", (Map)updated_cfg.get("ReportSetting"), self.config);
    mergeSection("WNSServerList", (Map)updated_cfg.get("WNSServerList"), self.config);
    mergeSection("WifiOptimalSer", (Map)updated_cfg.get("WifiOptimalSer"), self.config);
    self.saveConfig(self.wnsFileName, self.config);
  }

  final void applyConfig(Map cfgMap)
  {
    if ((cfgMap == null) || (cfgMap.isEmpty())) return;

    this.holder.update(cfgMap);
    this.notifier.update(cfgMap);
  }

  /**
   * Returns null for a null or empty source, and drops sections whose item map is null or empty.
   * Example: {A={x=1}, B={}} gives {A={x=1}}. Item maps are new, but the item values are shared
   * with the source.
   */
  static Map deepCopy(Map src)
  {
    Map dest = null;
    if ((src != null) && (!src.isEmpty()))
    {
      dest = new HashMap();
      for (Map.Entry e : (Set<Map.Entry>)src.entrySet()) {
        Map vals = (Map)e.getValue();
        if ((vals != null) && (!vals.isEmpty())) {
          Map c = new HashMap();
          c.putAll(vals);
          dest.put(e.getKey(), c);
        }
      }
    }
    return dest;
  }

  /**
   * Reads the file only the first time. Callers that already hold lockBusi can call it because
   * Java monitors are reentrant.
   */
  final void loadBusiConfig()
  {
    synchronized (lockBusi) {
      if (busiConfig == null) {
        synchronized (lockBusi) {
          this.busiConfig = loadConfig(this.busiFileName, this.context);
          if (this.busiConfig != null) {
            Logger.info("ConfigManager", "busi config file exists!");
          } else {
            this.busiConfig = new ConfigSnapshot();
            Logger.warn("ConfigManager", "busi config file not exists!");
          }
        }
      }
    }
  }

  /**
   * Each value in cfgMap should be a byte array holding one encoded section, which
   * ConfigUpdateTask.run decodes. The call returns at once, and the work runs on the shared
   * executor.
   */
  public final void submitUpdate(String key, int type, Map cfgMap)
  {
    if ((cfgMap == null) || (cfgMap.isEmpty())) return;

    TaskExecutor.getExecutor().execute(new ConfigUpdateTask(this, cfgMap, type, key));
  }

  public final void publishUpdate(Map cfgMap)
  {
    try {
      // Without setChanged, notifyObservers would return without calling any observer. Observers
      // receive cfgMap as the argument.
      setChanged();
      notifyObservers(cfgMap);
    } catch (Exception e) {
      Logger.exception("ConfigManager", "notifyUpdateConfig fail!", e);
    }
  }

  /**
   * Merges every section key in cfgMap and saves only if at least one merge returned true. This
   * method takes no lock itself, so callers hold the lock that guards the given snapshot.
   */
  public final void updateConfig(Map cfgMap, String fileName, ConfigSnapshot config)
  {
    if (cfgMap == null) return;

    boolean changed = false;
    if ((config.sections != null) && (cfgMap != null)) {
      for (String key : (Set<String>) cfgMap.keySet()) {
        changed = mergeSection(key, (Map)cfgMap.get(key), config) ? true : changed;
      }
    }
    if (changed)
      saveConfig(fileName, config);
  }

  public final String getConfigKey()
  {
    synchronized (lockMain) {
      return this.config.key;
    }
  }

  public final int getConfigType()
  {
    synchronized (lockMain) {
      return this.config.type;
    }
  }

  public final ConfigHolder getConfigHolder()
  {
    return this.holder;
  }

  public final ConfigNotifier getNotifier()
  {
    return this.notifier;
  }

  /**
   * Loads the business snapshot if needed and returns a copy. The result is null when that
   * snapshot has no non-empty sections.
   */
  public final Map getBusiConfig()
  {
    synchronized (this.lockBusi) {
      loadBusiConfig();
      return deepCopy(this.busiConfig.sections);
    }
  }
}
