/*
 * Static helpers converting bytes to and from hex strings, dotted IP forms, char strings, and
 * big-endian short, int and long encodings. Bytes are made unsigned with (b + 256) % 256 or & 0xFF
 * before use, so -1 becomes 255.
 */
package app.util;

import java.io.ByteArrayInputStream;

public final class ByteUtils {

    /**
     * Uppercase digits indexed by nibble value 0 to 15.
     */
    public static char HEX_DIGITS[] = new char[]{
            '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F'
    };

    /**
     * Null or non-numeric text makes parseInt throw NumberFormatException, so defaultValue comes
     * back.
     */
    public static final int safeParseInt(String text, int defaultValue) {
        try {
            defaultValue = Integer.parseInt(text);
        } catch (NumberFormatException ignored) {
        }

        return defaultValue;
    }

    public static String intToIp(int i) {
        StringBuffer buf = new StringBuffer();
        buf.append(i & 0xFF).append(".");
        buf.append((i >> 8) & 0xFF).append(".");
        buf.append((i >> 16) & 0xFF).append(".");
        buf.append((i >> 24) & 0xFF);

        return buf.toString();
    }

    public static String intToReversedIp(int i) {
        StringBuffer buf = new StringBuffer();

        buf.append((i >> 24) & 0xFF).append(".");
        buf.append((i >> 16) & 0xFF).append(".");
        buf.append((i >> 8) & 0xFF).append(".");
        buf.append(i & 0xFF);

        return buf.toString();
    }

    public static String bytesToString(byte[] content) {
        String result = "";
        if (content != null) {
            result = toCharString(content, content.length);
        }

        return result;
    }

    /**
     * Maps each of the first size bytes to the char with the same unsigned value, so -1 becomes
     * char 255; a size above data.length throws inside the try, and null is returned.
     */
    public static String toCharString(byte[] data, int size) {
        if (data == null) {
            return "";
        }
        String value = null;
        try {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                builder.append((char) ((data[i] + 256) % 256));
            }
            value = builder.toString();
        } catch (Exception e) {
        }

        return value;
    }

    public static String toHex(byte[] data) {
        if (data == null) {
            return null;

        } else if (data.length == 0) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < data.length; ++i) {
                byte b = data[i];
                // For byte -1, (-1 + 256) % 256 is 255, giving high 15 and low 15, so "FF"; byte
                // 10 gives "0A".
                int high = (b + 256) % 256 / 16;
                int low = (b + 256) % 256 % 16;
                builder.append(HEX_DIGITS[high]).append(HEX_DIGITS[low]);
            }

            return builder.toString();
        }
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        } else if (hex.length() == 0) {
            return new byte[0];
        } else {
            int length = hex.length();
            // An odd length is padded by treating the missing low digit as '0': "ABC" gives two
            // bytes, 0xAB and 0xC0. Any character outside 0-9, A-F or a-f makes the whole result
            // null.
            byte[] bytes = new byte[(length + 1) / 2];

            for (int i = 0; i < bytes.length; ++i) {
                char highChar = hex.charAt(i * 2);
                char lowChar = '0';
                if (i * 2 + 1 < length) {
                    lowChar = hex.charAt(i * 2 + 1);
                }

                int high = hexValue(highChar);
                int low = hexValue(lowChar);
                if (high < 0 || low < 0) {
                    return null;
                }

                bytes[i] = (byte) (high * 16 + low);
            }

            return bytes;
        }
    }

    public static String bytesToUnsignedString(byte[] ip) {
        String result = "";
        if (ip != null) {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < ip.length; ++i) {
                if (i != 0) {
                    builder.append('.');
                }
                builder.append((ip[i] + 256) % 256);
            }

            result = builder.toString();
        }

        return result;
    }

    /**
     * Covers the first min(limit, length) bytes, each followed by a space, the last one too:
     * {0x1F, 0x20} with limit 5 gives "1F 20 ", and a limit of 0 or less gives "".
     */
    public static String toHexLimited(byte[] data, int limit) {
        if (data == null) {
            return null;
        } else if (data.length == 0) {
            return "";
        } else {
            if (data.length <= limit) {
                limit = data.length;
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < limit; i++) {
                byte b = data[i];
                int high = (b + 256) % 256 / 16;
                int low = (b + 256) % 256 % 16;
                builder.append(HEX_DIGITS[high]).append(HEX_DIGITS[low]).append(' ');
            }

            return builder.toString();

        }
    }

    /**
     * Each dotted part is parsed and cast to a byte, so "192" is stored as -64; a non-numeric part
     * throws NumberFormatException.
     */
    public static byte[] ipToBytes(String ipStr) {
        byte[] bytes = null;
        if (ipStr != null) {
            String[] bytesStr = ipStr.split("\\.");
            if (bytesStr != null) {
                bytes = new byte[bytesStr.length];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) Integer.parseInt(bytesStr[i]);
                }
            }
        }
        return bytes;
    }


    /**
     * Big-endian: the high byte goes to index 0.
     */
    public static byte[] shortToBytes(short i) {
        byte[] bytes = new byte[2];
        bytes[1] = (byte) (i & 0xFF);
        bytes[0] = (byte) ((i >> 8) & 0xFF);

        return bytes;

    }

    /**
     * Reads bytes 0 to 7 as a big-endian long; the array needs at least 8 bytes.
     */
    public static long bytesToLong(byte[] bytes) {
        return ((bytes[0] & 0xffL) << 56)
                | ((bytes[1] & 0xffL) << 48)
                | ((bytes[2] & 0xffL) << 40)
                | ((bytes[3] & 0xffL) << 32)
                | ((bytes[4] & 0xffL) << 24)
                | ((bytes[5] & 0xffL) << 16)
                | ((bytes[6] & 0xffL) << 8)
                | ((bytes[7] & 0xffL) << 0);
    }

    /**
     * Big-endian like shortToBytes; bytesToInt reverses it.
     */
    public static byte[] intToBytes(int num) {
        byte[] bytes = new byte[4];
        bytes[3] = (byte) (num & 0xFF);
        bytes[2] = (byte) ((num >> 8) & 0xFF);
        bytes[1] = (byte) ((num >> 16) & 0xFF);
        bytes[0] = (byte) ((num >> 24) & 0xFF);
        return bytes;
    }

    public static byte[] longToBytes(long num) {
        byte[] bytes = new byte[8];
        bytes[7] = (byte) (num & 0xFF);
        bytes[6] = (byte) ((num >> 8) & 0xFF);
        bytes[5] = (byte) ((num >> 16) & 0xFF);
        bytes[4] = (byte) ((num >> 24) & 0xFF);
        bytes[3] = (byte) ((num >> 32) & 0xFF);
        bytes[2] = (byte) ((num >> 40) & 0xFF);
        bytes[1] = (byte) ((num >> 48) & 0xFF);
        bytes[0] = (byte) ((num >> 56) & 0xFF);
        return bytes;
    }

    /**
     * ByteArrayInputStream.read may fill fewer than 4 bytes near the end of the stream; unfilled
     * slots stay 0.
     */
    public static byte[] readFourBytes(ByteArrayInputStream inputStream) {
        byte[] bytes = new byte[4];
        inputStream.read(bytes, 0, 4);
        return bytes;
    }

    /**
     * Reads bytes 4 to 7 as an unsigned 32-bit value, the low half of what bytesToLong returns for
     * the same array.
     */
    public static long bytesToLowLong(byte[] bytes) {
        return ((bytes[7] & 0xFF) |
                ((long) (bytes[6] & 0xFF) << 8) |
                ((long) (bytes[5] & 0xFF) << 16) |
                ((long) (bytes[4] & 0xFF) << 24)
        );


    }

    /**
     * Big-endian value from bytes 26 and 27, cast to short, so 0xFFFF reads as -1.
     */
    public static short readShortAt26(byte[] bytes) {
        return (short) ((bytes[27] & 0xFF) | ((bytes[26] & 0xFF) << 8));
    }

    public static void readBytes(ByteArrayInputStream inputStream, byte[] bytes, int i) {
        inputStream.read(bytes, 0, i);
    }

    /**
     * Same byte order as readShortAt26 but from bytes 0 and 1, and unsigned, so 0xFFFF gives
     * 65535.
     */
    public static int bytesToShort(byte[] bytes) {
        return (bytes[1] & 0xFF) | ((bytes[0] & 0xFF) << 8);
    }

    /**
     * Both arrays must be non-null; returns false on a length difference or at the first unequal
     * byte.
     */
    public static boolean arrayEquals(byte[] f, byte[] r) {
        boolean eq = false;
        if (f.length == r.length) {
            for (int i = 0; i < r.length; i++) {
                if (f[i] != r[i]) {
                    return eq;
                }
            }
            eq = true;
        }
        return eq;
    }

    public static int bytesToInt(byte[] bytes) {
        return (bytes[3] & 0xFF) | ((bytes[2] & 0xFF) << 8) | ((bytes[1] & 0xFF) << 16) | ((bytes[0] & 0xFF) << 24);
    }


    /**
     * Big-endian int from bytes start to start + 3.
     */
    public static int readIntBigEndian(byte[] bytes, int start) {
        return (bytes[start + 3] & 0xFF) | ((bytes[start + 2] & 0xFF) << 8) | ((bytes[start + 1] & 0xFF) << 16) | ((bytes[start] & 0xFF) << 24);
    }


    /**
     * Subtracting 48, 65 or 97, the codes of '0', 'A' and 'a', gives 0-9, or 10-15 after adding
     * 10; any other character gives -1.
     */
    private static int hexValue(char ch) {
        return ch <= '9' && ch >= '0' ? ch - 48 : (ch <= 'F' && ch >= 'A' ? ch - 65 + 10 : (ch <= 'f' && ch >= 'a' ? ch - 97 + 10 : -1));
    }

}
