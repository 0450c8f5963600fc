package com.qq.taf.a;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

/**
 * Stand-in for the JCE (TAF) runtime's output stream (no registry serves the runtime). Writes the
 * tag-type-value encoding: a head byte (tag << 4 | type, tag 15 and up in a second byte), integers
 * in their smallest type (0 as type 12), strings with a 1- or 4-byte length, byte[] as a simple
 * list, lists, maps and nested structs. Null objects are not written.
 */
public class e {
    private ByteBuffer bs = ByteBuffer.allocate(128);
    private Charset charset = Charset.forName("UTF-8");
    private h handler;

    public void a(String encoding) {
        charset = Charset.forName(encoding);
    }

    public void a(h handler) {
        this.handler = handler;
    }

    public byte[] b() {
        byte[] out = new byte[bs.position()];
        System.arraycopy(bs.array(), 0, out, 0, out.length);
        return out;
    }

    private void reserve(int len) {
        if (bs.remaining() < len) {
            int newLen = (bs.capacity() + len) * 2;
            ByteBuffer grown;
            try {
                grown = ByteBuffer.allocate(newLen);
            } catch (IllegalArgumentException ex) {
                if (handler != null) {
                    handler.a(ex, bs, bs.capacity(), newLen);
                }
                throw ex;
            }
            grown.put(bs.array(), 0, bs.position());
            bs = grown;
        }
    }

    private void head(int type, int tag) {
        reserve(2);
        if (tag < 15) {
            bs.put((byte) (tag << 4 | type));
        } else {
            bs.put((byte) (0xF0 | type));
            bs.put((byte) tag);
        }
    }

    public void a(boolean v, int tag) {
        a((byte) (v ? 1 : 0), tag);
    }

    public void a(byte v, int tag) {
        if (v == 0) {
            head(12, tag);
        } else {
            head(0, tag);
            reserve(1);
            bs.put(v);
        }
    }

    public void a(short v, int tag) {
        if (v >= Byte.MIN_VALUE && v <= Byte.MAX_VALUE) {
            a((byte) v, tag);
        } else {
            head(1, tag);
            reserve(2);
            bs.putShort(v);
        }
    }

    public void a(int v, int tag) {
        if (v >= Short.MIN_VALUE && v <= Short.MAX_VALUE) {
            a((short) v, tag);
        } else {
            head(2, tag);
            reserve(4);
            bs.putInt(v);
        }
    }

    public void a(long v, int tag) {
        if (v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE) {
            a((int) v, tag);
        } else {
            head(3, tag);
            reserve(8);
            bs.putLong(v);
        }
    }

    public void a(String s, int tag) {
        if (s == null) {
            return;
        }
        byte[] bytes = s.getBytes(charset);
        if (bytes.length > 255) {
            head(7, tag);
            reserve(4 + bytes.length);
            bs.putInt(bytes.length);
        } else {
            head(6, tag);
            reserve(1 + bytes.length);
            bs.put((byte) bytes.length);
        }
        bs.put(bytes);
    }

    public void a(byte[] v, int tag) {
        if (v == null) {
            return;
        }
        head(13, tag);
        head(0, 0);
        a(v.length, 0);
        reserve(v.length);
        bs.put(v);
    }

    public void a(f v, int tag) {
        if (v == null) {
            return;
        }
        head(10, tag);
        v.a(this);
        head(11, 0);
    }

    public void a(Collection<?> v, int tag) {
        if (v == null) {
            return;
        }
        head(9, tag);
        a(v.size(), 0);
        for (Object o : v) {
            write(o, 0);
        }
    }

    public void a(Map<?, ?> v, int tag) {
        // A null map or collection is left out here, where the runtime writes it as an empty one
        // (a head and a size of 0), so reading it back as a required field fails.
        if (v == null) {
            return;
        }
        head(8, tag);
        a(v.size(), 0);
        for (Map.Entry<?, ?> en : v.entrySet()) {
            write(en.getKey(), 0);
            write(en.getValue(), 1);
        }
    }

    private void write(Object o, int tag) {
        if (o instanceof Byte) {
            a(((Byte) o).byteValue(), tag);
        } else if (o instanceof Boolean) {
            a(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Short) {
            a(((Short) o).shortValue(), tag);
        } else if (o instanceof Integer) {
            a(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            a(((Long) o).longValue(), tag);
        } else if (o instanceof String) {
            a((String) o, tag);
        } else if (o instanceof byte[]) {
            a((byte[]) o, tag);
        } else if (o instanceof f) {
            a((f) o, tag);
        } else if (o instanceof Collection) {
            a((Collection<?>) o, tag);
        } else if (o instanceof Map) {
            a((Map<?, ?>) o, tag);
        } else {
            // Floats, doubles and arrays other than byte[] end here with IllegalArgumentException,
            // where the runtime writes floats and doubles (types 4 and 5) and arrays, and fails
            // other types with its own encode exception.
            throw new IllegalArgumentException("cannot write " + o);
        }
    }
}
