package com.qq.taf.a;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the JCE (TAF) runtime's input stream (no registry serves the runtime). Reads what
 * {@link e} writes: each a(default, tag, required) skips lower tags and unknown fields, returns the
 * default for a missing optional field, throws {@link a_2} for a missing required field, a type
 * that does not fit or a truncated buffer. Any integer type reads into any integer field.
 */
public class d {
    private final ByteBuffer bs;
    private Charset charset = Charset.forName("UTF-8");
    private int type;
    private int tag;

    public d(byte[] buf) {
        bs = ByteBuffer.wrap(buf);
    }

    public void a(String encoding) {
        charset = Charset.forName(encoding);
    }

    private int readHead(ByteBuffer b) {
        int h = b.get() & 0xFF;
        type = h & 0x0F;
        tag = h >> 4;
        if (tag == 15) {
            tag = b.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    private void readHead() {
        try {
            readHead(bs);
        } catch (BufferUnderflowException ex) {
            throw new a_2("buffer underflow");
        }
    }

    /** Moves to the field with this tag and reads its head; false when there is none. */
    private boolean skipToTag(int wanted) {
        try {
            while (bs.hasRemaining()) {
                int len = readHead(bs.duplicate());
                if (wanted <= tag || type == 11) {
                    if (wanted == tag && type != 11) {
                        bs.position(bs.position() + len);
                        return true;
                    }
                    return false;
                }
                bs.position(bs.position() + len);
                skipField(type);
            }
        } catch (BufferUnderflowException | IllegalArgumentException ex) {
            return false;
        }
        return false;
    }

    private boolean found(int wanted, boolean required) {
        if (skipToTag(wanted)) {
            return true;
        }
        if (required) {
            throw new a_2("require field not exist, tag " + wanted);
        }
        return false;
    }

    private void skip(int n) {
        if (n < 0 || n > bs.remaining()) {
            throw new a_2("bad length " + n);
        }
        bs.position(bs.position() + n);
    }

    private void skipToStructEnd() {
        do {
            readHead();
            skipField(type);
        } while (type != 11);
    }

    private void skipField(int t) {
        switch (t) {
        case 0: skip(1); break;
        case 1: skip(2); break;
        case 2: case 4: skip(4); break;
        case 3: case 5: skip(8); break;
        case 6: skip(need(1).get() & 0xFF); break;
        case 7: skip(need(4).getInt()); break;
        case 8:
        case 9: {
            int n = readInt(0, true) * (t == 8 ? 2 : 1);
            for (int i = 0; i < n; i++) {
                readHead();
                skipField(type);
            }
            break;
        }
        case 10: skipToStructEnd(); break;
        case 11: case 12: break;
        case 13: readHead(); skip(readInt(0, true)); break;
        default: throw new a_2("unknown type " + t);
        }
    }

    private ByteBuffer need(int n) {
        if (bs.remaining() < n) {
            throw new a_2("buffer underflow");
        }
        return bs;
    }

    /**
     * Any integer head is accepted and the callers' casts truncate, so a long read into an int or
     * byte field comes back cut short, where the runtime throws a type mismatch for a type wider
     * than the field.
     */
    private long readNumber() {
        switch (type) {
        case 12: return 0;
        case 0: return need(1).get();
        case 1: return need(2).getShort();
        case 2: return need(4).getInt();
        case 3: return need(8).getLong();
        default: throw new a_2("type mismatch: " + type + " is no integer");
        }
    }

    private int readInt(int tag, boolean required) {
        return a(0, tag, required);
    }

    public boolean a(boolean def, int tag, boolean required) {
        return a((byte) (def ? 1 : 0), tag, required) != 0;
    }

    public byte a(byte def, int tag, boolean required) {
        return found(tag, required) ? (byte) readNumber() : def;
    }

    public short a(short def, int tag, boolean required) {
        return found(tag, required) ? (short) readNumber() : def;
    }

    public int a(int def, int tag, boolean required) {
        return found(tag, required) ? (int) readNumber() : def;
    }

    public long a(long def, int tag, boolean required) {
        return found(tag, required) ? readNumber() : def;
    }

    public String a(String def, int tag, boolean required) {
        if (!found(tag, required)) {
            return def;
        }
        int len;
        if (type == 6) {
            len = need(1).get() & 0xFF;
        } else if (type == 7) {
            len = need(4).getInt();
        } else {
            throw new a_2("type mismatch: " + type + " is no string");
        }
        if (len < 0 || len > bs.remaining()) {
            throw new a_2("bad string length " + len);
        }
        byte[] bytes = new byte[len];
        bs.get(bytes);
        return new String(bytes, charset);
    }

    public byte[] a(byte[] def, int tag, boolean required) {
        if (!found(tag, required)) {
            return def;
        }
        // Only a simple list is taken here, where the runtime also reads a byte[] sent as an
        // ordinary list (type 9) of bytes; this stub rejects that as a type mismatch.
        if (type != 13) {
            throw new a_2("type mismatch: " + type + " is no simple list");
        }
        readHead();
        int len = readInt(0, true);
        if (len < 0 || len > bs.remaining()) {
            throw new a_2("bad simple list length " + len);
        }
        byte[] out = new byte[len];
        bs.get(out);
        return out;
    }

    public f a(f def, int tag, boolean required) {
        // A missing optional struct gives back def itself here, where the runtime returns null.
        if (!found(tag, required)) {
            return def;
        }
        if (type != 10) {
            throw new a_2("type mismatch: " + type + " is no struct");
        }
        f s;
        try {
            s = def.getClass().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new a_2("cannot create " + def.getClass().getName());
        }
        s.a(this);
        skipToStructEnd();
        return s;
    }

    /** Reads a list whose elements are of the type of sample's first element; missing: empty. */
    public <T> List<T> a(List<T> sample, int tag, boolean required) {
        if (!found(tag, required)) {
            return new ArrayList<T>();
        }
        if (type != 9) {
            throw new a_2("type mismatch: " + type + " is no list");
        }
        int n = readInt(0, true);
        List<T> out = new ArrayList<T>();
        for (int i = 0; i < n; i++) {
            // With an empty sample and a non-zero count, get(0) throws IndexOutOfBoundsException
            // here, where the runtime returns an empty list without reading.
            out.add((T) read(sample.get(0), 0));
        }
        return out;
    }

    /** Reads a map whose keys and values are of the types of sample's first entry; missing: empty. */
    public <K, V> Map<K, V> a(Map<K, V> sample, int tag, boolean required) {
        if (!found(tag, required)) {
            return new HashMap<K, V>();
        }
        if (type != 8) {
            throw new a_2("type mismatch: " + type + " is no map");
        }
        // An empty sample throws NoSuchElementException here, where the runtime returns an empty
        // map without reading.
        Map.Entry<K, V> en = sample.entrySet().iterator().next();
        int n = readInt(0, true);
        Map<K, V> out = new HashMap<K, V>();
        for (int i = 0; i < n; i++) {
            K k = (K) read(en.getKey(), 0);
            out.put(k, (V) read(en.getValue(), 1));
        }
        return out;
    }

    private Object read(Object sample, int tag) {
        if (sample instanceof Byte) {
            return a((byte) 0, tag, true);
        } else if (sample instanceof Boolean) {
            return a(false, tag, true);
        } else if (sample instanceof Short) {
            return a((short) 0, tag, true);
        } else if (sample instanceof Integer) {
            return a(0, tag, true);
        } else if (sample instanceof Long) {
            return a(0L, tag, true);
        } else if (sample instanceof String) {
            return a("", tag, true);
        } else if (sample instanceof byte[]) {
            return a(new byte[0], tag, true);
        } else if (sample instanceof f) {
            return a((f) sample, tag, true);
        } else if (sample instanceof List) {
            return a((List<Object>) sample, tag, true);
        } else if (sample instanceof Map) {
            return a((Map<Object, Object>) sample, tag, true);
        }
        throw new a_2("cannot read " + sample);
    }
}
