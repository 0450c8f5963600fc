package com.qq.codec.map;

import com.qq.taf.a.d;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the SDK serialisation library's reader of config sections (no registry serves it):
 * a section is a JCE map of string to string at tag 0.
 */
public class ByteMapReader {
    private String encoding = "UTF-8";
    private Map<String, String> values = new HashMap<String, String>();

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /** Null or unreadable data gives an empty map. */
    public void decode(byte[] data) {
        values = new HashMap<String, String>();
        if (data == null || data.length == 0) {
            return;
        }
        d in = new d(data);
        in.a(encoding);
        try {
            Map<String, String> map = in.a(Collections.singletonMap("", ""), 0, false);
            if (map != null) {
                values = map;
            }
        } catch (RuntimeException ex) {
            values = new HashMap<String, String>();
        }
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public int size() {
        return values.size();
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    public Object get(String key) {
        return values.get(key);
    }
}
