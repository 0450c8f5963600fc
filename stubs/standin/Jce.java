/*
 * Part of the stand-in server (StandInServer), which stands in for the SDK's access server: its
 * own small reader and writer of the JCE (TAF/TARS) tag-type-value encoding that the SDK's
 * structs use. It is written apart from the client's JCE runtime (com.qq.*) so that a fault on
 * one side shows instead of cancelling out.
 *
 * Values: integers as Long (Integer, Short, Byte and Boolean are written as integers), Float,
 * Double, String, byte[] (the simple list), List, Map (a JCE map) and Struct (tag -> value).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Encodes a Struct's fields in ascending tag order, since Struct is a TreeMap, as a head byte
 * carrying tag and type (a tag of 15 or more takes a second byte) followed by the value. Integers
 * shrink to the smallest width that holds them, zero becomes a bare ZERO head, and lists, maps and
 * byte arrays carry their size as a tag-0 integer. decode reads heads and values until the buffer
 * ends, nesting from STRUCT_BEGIN to STRUCT_END and checking lengths against the bytes left; an
 * early end becomes IllegalArgumentException. Struct's getters give 0, "", an empty array or an
 * empty Struct for an absent tag.
 */
final class Jce {

    static final int INT8 = 0, INT16 = 1, INT32 = 2, INT64 = 3, FLOAT = 4, DOUBLE = 5, STRING1 = 6,
            STRING4 = 7, MAP = 8, LIST = 9, STRUCT_BEGIN = 10, STRUCT_END = 11, ZERO = 12, SIMPLE_LIST = 13;

    /** A JCE struct: its fields by tag. */
    static final class Struct extends TreeMap<Integer, Object> {
        Struct with(int tag, Object value) {
            if (value != null) {
                put(tag, value);
            }
            return this;
        }

        long number(int tag) {
            Object value = get(tag);
            return value == null ? 0 : ((Number) value).longValue();
        }

        String string(int tag) {
            Object value = get(tag);
            return value == null ? "" : (String) value;
        }

        byte[] bytes(int tag) {
            Object value = get(tag);
            return value == null ? new byte[0] : (byte[]) value;
        }

        Struct struct(int tag) {
            Object value = get(tag);
            return value == null ? new Struct() : (Struct) value;
        }
    }

    private Jce() {
    }

    // ---------------------------------------------------------------- writing

    /** Encodes the struct's fields, as a top-level struct is encoded (no begin or end mark). */
    static byte[] encode(Struct struct) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Integer, Object> field : struct.entrySet()) {
            write(out, field.getKey(), field.getValue());
        }
        return out.toByteArray();
    }

    private static void head(ByteArrayOutputStream out, int tag, int type) {
        if (tag < 15) {
            out.write(tag << 4 | type);
        } else {
            out.write(0xF0 | type);
            out.write(tag);
        }
    }

    private static void write(ByteArrayOutputStream out, int tag, Object value) {
        if (value instanceof Boolean) {
            value = (Boolean) value ? 1L : 0L;
        }
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            long v = ((Number) value).longValue();
            if (v == 0) {
                head(out, tag, ZERO);
            } else if (v >= Byte.MIN_VALUE && v <= Byte.MAX_VALUE) {
                head(out, tag, INT8);
                out.write((int) v);
            } else if (v >= Short.MIN_VALUE && v <= Short.MAX_VALUE) {
                head(out, tag, INT16);
                out.writeBytes(ByteBuffer.allocate(2).putShort((short) v).array());
            } else if (v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE) {
                head(out, tag, INT32);
                out.writeBytes(ByteBuffer.allocate(4).putInt((int) v).array());
            } else {
                head(out, tag, INT64);
                out.writeBytes(ByteBuffer.allocate(8).putLong(v).array());
            }
        } else if (value instanceof Float) {
            head(out, tag, FLOAT);
            out.writeBytes(ByteBuffer.allocate(4).putFloat((Float) value).array());
        } else if (value instanceof Double) {
            head(out, tag, DOUBLE);
            out.writeBytes(ByteBuffer.allocate(8).putDouble((Double) value).array());
        } else if (value instanceof String) {
            byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
            if (bytes.length > 255) {
                head(out, tag, STRING4);
                out.writeBytes(ByteBuffer.allocate(4).putInt(bytes.length).array());
            } else {
                head(out, tag, STRING1);
                out.write(bytes.length);
            }
            out.writeBytes(bytes);
        } else if (value instanceof byte[]) {
            head(out, tag, SIMPLE_LIST);
            head(out, 0, INT8);
            write(out, 0, ((byte[]) value).length);
            out.writeBytes((byte[]) value);
        } else if (value instanceof Struct) {
            head(out, tag, STRUCT_BEGIN);
            out.writeBytes(encode((Struct) value));
            head(out, 0, STRUCT_END);
        } else if (value instanceof Map) {
            head(out, tag, MAP);
            write(out, 0, ((Map<?, ?>) value).size());
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                write(out, 0, entry.getKey());
                write(out, 1, entry.getValue());
            }
        } else if (value instanceof List) {
            head(out, tag, LIST);
            write(out, 0, ((List<?>) value).size());
            for (Object item : (List<?>) value) {
                write(out, 0, item);
            }
        } else {
            throw new IllegalArgumentException("no JCE form for " + value);
        }
    }

    // ---------------------------------------------------------------- reading

    /** Decodes a top-level struct; throws IllegalArgumentException on a malformed encoding. */
    static Struct decode(byte[] data) {
        ByteBuffer in = ByteBuffer.wrap(data);
        Struct struct = new Struct();
        try {
            while (in.hasRemaining()) {
                int[] head = readHead(in);
                if (head[1] == STRUCT_END) {
                    throw new IllegalArgumentException("struct end outside a struct");
                }
                struct.put(head[0], readValue(in, head[1]));
            }
        } catch (java.nio.BufferUnderflowException e) {
            throw new IllegalArgumentException("JCE data ends early", e);
        }
        return struct;
    }

    private static int[] readHead(ByteBuffer in) {
        int b = in.get() & 0xff;
        int tag = b >> 4;
        if (tag == 15) {
            tag = in.get() & 0xff;
        }
        return new int[] {tag, b & 0x0f};
    }

    private static int length(ByteBuffer in) {
        int[] head = readHead(in);
        Object size = readValue(in, head[1]);
        if (head[0] != 0 || !(size instanceof Long) || (Long) size < 0 || (Long) size > in.remaining()) {
            throw new IllegalArgumentException("bad JCE length " + size);
        }
        return (int) (long) (Long) size;
    }

    private static Object readValue(ByteBuffer in, int type) {
        switch (type) {
            case INT8:
                return (long) in.get();
            case INT16:
                return (long) in.getShort();
            case INT32:
                return (long) in.getInt();
            case INT64:
                return in.getLong();
            case FLOAT:
                return in.getFloat();
            case DOUBLE:
                return in.getDouble();
            case STRING1:
            case STRING4: {
                int size = type == STRING1 ? in.get() & 0xff : in.getInt();
                if (size < 0 || size > in.remaining()) {
                    throw new IllegalArgumentException("bad JCE string length " + size);
                }
                byte[] bytes = new byte[size];
                in.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            }
            case MAP: {
                int size = length(in);
                Map<Object, Object> map = new LinkedHashMap<>();
                for (int i = 0; i < size; i++) {
                    Object key = readValue(in, readHead(in)[1]);
                    map.put(key, readValue(in, readHead(in)[1]));
                }
                return map;
            }
            case LIST: {
                int size = length(in);
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    list.add(readValue(in, readHead(in)[1]));
                }
                return list;
            }
            case STRUCT_BEGIN: {
                Struct struct = new Struct();
                for (int[] head = readHead(in); head[1] != STRUCT_END; head = readHead(in)) {
                    struct.put(head[0], readValue(in, head[1]));
                }
                return struct;
            }
            case ZERO:
                return 0L;
            case SIMPLE_LIST: {
                int[] head = readHead(in);
                if (head[1] != INT8) {
                    throw new IllegalArgumentException("bad JCE simple list element type " + head[1]);
                }
                byte[] bytes = new byte[length(in)];
                in.get(bytes);
                return bytes;
            }
            default:
                throw new IllegalArgumentException("bad JCE type " + type);
        }
    }
}
