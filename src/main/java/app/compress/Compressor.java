/*
 * Byte-array compressor whose format is fixed by one flag at construction: gzip when true,
 * zlib-wrapped deflate when false. Both directions must use the same flag, because data in one
 * format fails to decompress in the other and gives null.
 */
package app.compress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * zlib (Deflater with its zlib wrapper) or gzip. Both methods give null for data they cannot
 * handle.
 */
public final class Compressor {
    private final boolean gzip;

    Compressor(boolean gzip) {
        this.gzip = gzip;
    }

    public byte[] compress(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            OutputStream out = gzip ? new GZIPOutputStream(bytes) : new DeflaterOutputStream(bytes);
            out.write(data);
            // close finishes the stream and writes its trailer; taking the bytes before it would
            // give truncated output that cannot be decompressed.
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public byte[] decompress(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            InputStream in = gzip ? new GZIPInputStream(new ByteArrayInputStream(data))
                    : new InflaterInputStream(new ByteArrayInputStream(data));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads to the end of the stream; truncated or corrupt input raises an IOException
            // such as ZipException or EOFException and gives null.
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
