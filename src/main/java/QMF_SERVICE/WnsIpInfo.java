/*
 * Carries one server address as two ints: the IPv4 address under tag 0 and the port under tag 1.
 */
package QMF_SERVICE;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * JCE struct of the SDK protocol (QMF): a server address: IPv4 as a big-endian int and a port.
 */
public final class WnsIpInfo extends f {
    public int a = 0; // ip
    public int b = 0; // port

    public WnsIpInfo() {
    }

    @Override
    public void a(e out) {
        out.a(a, 0);
        out.a(b, 1);
    }

    @Override
    public void a(d in) {
        a = in.a(a, 0, false);
        b = in.a(b, 1, false);
    }
}
