/*
 * Carries the timings of one speed test under tags 0 to 4: connect, send, receive and time to the
 * header, as longs in ms, plus a byte.
 */
package QMF_SERVICE;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * JCE struct of the SDK protocol (QMF): the times of one speed test, in ms.
 */
public final class WnsSpeedLatencyInfo extends f {
    public long a = 0L; // connect
    public long b = 0L; // send
    public long c = 0L; // receive
    public long d = 0L; // to the header
    public byte e = (byte) 0;

    public WnsSpeedLatencyInfo() {
    }

    /**
     * Only the byte e is set. The four times start at 0 until their fields are assigned.
     */
    public WnsSpeedLatencyInfo(byte e) {
        this.e = e;
    }

    @Override
    public void a(e out) {
        out.a(a, 0);
        out.a(b, 1);
        out.a(c, 2);
        out.a(d, 3);
        out.a(e, 4);
    }

    @Override
    public void a(d in) {
        a = in.a(a, 0, false);
        b = in.a(b, 1, false);
        c = in.a(c, 2, false);
        d = in.a(d, 3, false);
        e = in.a(e, 4, false);
    }
}
