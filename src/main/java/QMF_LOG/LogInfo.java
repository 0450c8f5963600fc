/*
 * Describes one chunk of a log file and moves its fields under tags 0 to 6 in field order:
 * platform, level, encryption and encoding flags, extra text, the bytes and their offset.
 */
package QMF_LOG;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * JCE struct of the SDK protocol (QMF): one chunk of an uploaded log file.
 */
public final class LogInfo extends f {
    public long platformId = 0L;
    public int logLevel = 0;
    public int encryptFlag = 0;
    public int encoding = 0;
    public String extInfo;
    public byte[] data;
    /**
     * offset is an int, so a chunk can start at most Integer.MAX_VALUE bytes into the file.
     */
    public int offset = 0; // offset in the file

    public LogInfo() {
    }

    @Override
    public void a(e out) {
        out.a(platformId, 0);
        out.a(logLevel, 1);
        out.a(encryptFlag, 2);
        out.a(encoding, 3);
        out.a(extInfo, 4);
        out.a(data, 5);
        out.a(offset, 6);
    }

    @Override
    public void a(d in) {
        // The tags here must stay paired with the writes above, one for one.
        platformId = in.a(platformId, 0, false);
        logLevel = in.a(logLevel, 1, false);
        encryptFlag = in.a(encryptFlag, 2, false);
        encoding = in.a(encoding, 3, false);
        extInfo = in.a(extInfo, 4, false);
        data = in.a(data, 5, false);
        offset = in.a(offset, 6, false);
    }
}
