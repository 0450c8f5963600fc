/*
 * Carries one address to speed test under tags 0 to 2: an int IP, a domain and a short port.
 */
package QMF_SERVICE;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * JCE struct of the SDK protocol (QMF): an address to speed test.
 */
public final class WnsSpeedTestIpInfo extends f {
    public int a = 0; // ip
    public String b; // domain
    /**
     * A short port above 32767 reads back negative; masking with 0xFFFF gives the unsigned value.
     */
    public short c = (short) 0; // port

    public WnsSpeedTestIpInfo() {
    }

    @Override
    public void a(e out) {
        out.a(a, 0);
        out.a(b, 1);
        out.a(c, 2);
    }

    @Override
    public void a(d in) {
        a = in.a(a, 0, false);
        b = in.a(b, 1, false);
        c = in.a(c, 2, false);
    }
}
