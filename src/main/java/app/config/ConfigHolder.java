/*
 * Settings store backed by a ConcurrentHashMap. Each instance starts from a copy of the static
 * defaults, update lays values from nested config maps over them, and the getters read them back
 * with fallbacks. Values keep whatever type they arrived in, so getLong accepts both numbers and
 * numeric text.
 */
package app.config;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Typed settings with their defaults; update merges the values that the server's configuration
 * sends.
 */
public class ConfigHolder {
    /**
     * Filled once at class load and only copied after that; MaxPacketSize is an Integer while the
     * others are Longs, and getLong reads both alike.
     */
    private static final Map<String, Object> DEFAULTS = new HashMap<String, Object>();

    static {
        DEFAULTS.put("ConnectTimeout", 20000L);
        DEFAULTS.put("HandshakeTimeout", 20000L);
        DEFAULTS.put("RequestTimeout", 60000L);
        DEFAULTS.put("MaxPacketSize", 2 * 1024 * 1024);
        DEFAULTS.put("TimeoutRetryThreshold", 2L);
        DEFAULTS.put("CdnPort", 80L);
        DEFAULTS.put("TcpParallelConnCount", 2L);
        DEFAULTS.put("HttpParallelConnCount", 2L);
        DEFAULTS.put("NoneTcpRetryInterval", 10 * 60 * 1000L);
        DEFAULTS.put("UpdateOptimumIpInterval", 30 * 60 * 1000L);
        DEFAULTS.put("EnableSessionId", 0L);
        DEFAULTS.put("WakeLockOnRecvLife", 1000L);
        DEFAULTS.put("WifiAuthDetectSwitch", 1L);
        DEFAULTS.put("BindWaitTimeMin", 20000L);
        DEFAULTS.put("BindWaitTimeMax", 120000L);
        DEFAULTS.put("TraceSucReportInterval", 10 * 60 * 1000L);
        DEFAULTS.put("TraceFailReportInterval", 60 * 1000L);
        DEFAULTS.put("HeartbeatInterval", 3 * 60 * 1000L);
    }

    /**
     * Instances neither share nor change DEFAULTS, since each holds its own copy;
     * ConcurrentHashMap rejects null values, which is why update skips them.
     */
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<String, Object>(DEFAULTS);

    /**
     * Takes every non-null entry of the map, with string keys; a map value (a config section, as
     * the server's configuration is sent) gives its own entries.
     */
    public void update(Map map) {
        if (map == null) {
            return;
        }
        for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            // Nested maps are flattened: {"Net": {"HeartbeatInterval": "60000"}} stores
            // HeartbeatInterval as the text "60000". A section name is never stored itself, and a
            // later duplicate key overwrites an earlier one.
            if (entry.getValue() instanceof Map) {
                update((Map) entry.getValue());
            } else if (entry.getKey() != null && entry.getValue() != null) {
                values.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
    }

    public Object get(String key) {
        return values.get(key);
    }

    public Object get(String key, Object defaultValue) {
        Object value = values.get(key);
        return value != null ? value : defaultValue;
    }

    /** The value as a long: numbers as they are, text parsed; otherwise defaultValue. */
    public long getLong(String key, long defaultValue) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                // Text such as " 60000 " parses to 60000 after trim, while "1.5" or "abc" fall
                // back to defaultValue; numbers are truncated by longValue, so 1.9 gives 1.
                return Long.parseLong(value.toString().trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public long getLong(String key) {
        // A missing or unparsable value reads as 0.
        return getLong(key, 0L);
    }

    public long getLongValue(String key) {
        return getLong(key, 0L);
    }
}
