/*
 * Carries one speed test's result code, IP, domain, port, nested timings, signal, type and server
 * info, under tags 0 to 6 and 8.
 */
package QMF_SERVICE;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * JCE struct of the SDK protocol (QMF): the result of one speed test.
 */
public final class WnsReportTestIpInfo extends f {
    public int a = 0; // result
    public int b = 0; // ip
    public String c; // domain
    /**
     * A short, so ports above 32767 read back negative; masking with 0xFFFF gives the unsigned
     * value.
     */
    public short d = (short) 0; // port
    public WnsSpeedLatencyInfo e;
    public String f; // signal
    public byte g = (byte) 0; // type
    public int i = 0; // server info

    /**
     * A shared default WnsSpeedLatencyInfo passed to the read of tag 4 in place of e. The result
     * is cast back.
     */
    private static final WnsSpeedLatencyInfo sample_e = new WnsSpeedLatencyInfo();

    public WnsReportTestIpInfo() {
    }

    @Override
    public void a(e out) {
        out.a(a, 0);
        out.a(b, 1);
        out.a(c, 2);
        out.a(d, 3);
        out.a(e, 4);
        out.a(f, 5);
        out.a(g, 6);
        // Tag 7 is not used; i goes under tag 8, and the read below uses the same tag.
        out.a(i, 8);
    }

    @Override
    public void a(d in) {
        a = in.a(a, 0, false);
        b = in.a(b, 1, false);
        c = in.a(c, 2, false);
        d = in.a(d, 3, false);
        e = (WnsSpeedLatencyInfo) in.a(sample_e, 4, false);
        f = in.a(f, 5, false);
        g = in.a(g, 6, false);
        i = in.a(i, 8, false);
    }
}
