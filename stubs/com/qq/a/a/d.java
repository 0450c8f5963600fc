package com.qq.a.a;

import com.qq.taf.a.e;
import com.qq.taf.a.f;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the WUP attribute map of the SDK's serialisation library (no registry serves it),
 * used for the frames' extra blob. Encoded as a JCE map at tag 0: name to {type name to value
 * bytes}, the value written at tag 0 (a struct as its fields). Type names: int32, string,
 * list&lt;char&gt; (byte[]) or the struct's class name.
 */
public class d {
    private static final Map<String, Map<String, byte[]>> SAMPLE =
            Collections.singletonMap("", Collections.singletonMap("", new byte[0]));

    private final Map<String, Object> values = new HashMap<String, Object>();

    /** Puts a value: Integer, String, byte[] or a struct. */
    public void a(String name, Object value) {
        values.put(name, value);
    }

    /** Decodes a blob; null, empty or unreadable blobs give no entries. */
    public void a(byte[] data) {
        values.clear();
        if (data == null || data.length == 0) {
            return;
        }
        com.qq.taf.a.d in = new com.qq.taf.a.d(data);
        in.a("UTF-8");
        try {
            Map<String, Map<String, byte[]>> map = in.a(SAMPLE, 0, false);
            for (Map.Entry<String, Map<String, byte[]>> en : map.entrySet()) {
                for (Map.Entry<String, byte[]> typed : en.getValue().entrySet()) {
                    values.put(en.getKey(), decode(typed.getKey(), typed.getValue()));
                }
            }
        } catch (RuntimeException ex) {
            values.clear();
        }
    }

    private static Object decode(String typeName, byte[] bytes) {
        com.qq.taf.a.d in = new com.qq.taf.a.d(bytes);
        in.a("UTF-8");
        if ("int32".equals(typeName)) {
            return Integer.valueOf(in.a(0, 0, false));
        } else if ("string".equals(typeName)) {
            return in.a("", 0, false);
        } else if ("list<char>".equals(typeName)) {
            return in.a(new byte[0], 0, false);
        }
        try {
            f s = (f) Class.forName(typeName).newInstance();
            s.a(in);
            return s;
        } catch (ReflectiveOperationException | ClassCastException ex) {
            return null;
        }
    }

    /** Encodes the entries. */
    public byte[] a() {
        Map<String, Map<String, byte[]>> map = new HashMap<String, Map<String, byte[]>>();
        for (Map.Entry<String, Object> en : values.entrySet()) {
            Object v = en.getValue();
            e out = new e();
            out.a("UTF-8");
            String typeName;
            if (v instanceof Integer) {
                typeName = "int32";
                out.a(((Integer) v).intValue(), 0);
            } else if (v instanceof String) {
                typeName = "string";
                out.a((String) v, 0);
            } else if (v instanceof byte[]) {
                typeName = "list<char>";
                out.a((byte[]) v, 0);
            } else {
                typeName = v.getClass().getName();
                ((f) v).a(out);
            }
            map.put(en.getKey(), Collections.singletonMap(typeName, out.b()));
        }
        e out = new e();
        out.a("UTF-8");
        out.a(map, 0);
        return out.b();
    }

    public boolean b() {
        return values.isEmpty();
    }

    public boolean b(String name) {
        return values.containsKey(name);
    }

    public Object c(String name) {
        return values.get(name);
    }
}
