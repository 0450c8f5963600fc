/*
 * Carries one byte, the APN type, under tag 0.
 */
package QMF_SERVICE;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * JCE struct of the SDK protocol (QMF): body of wnscloud.gettestip.
 */
public final class WnsCmdGetTestSpeedIpListReq extends f {
    public byte a = (byte) 0; // apn type

    public WnsCmdGetTestSpeedIpListReq() {
    }

    /**
     * The one-argument constructor sets it directly; the default constructor leaves it 0.
     */
    public WnsCmdGetTestSpeedIpListReq(byte a) {
        this.a = a;
    }

    @Override
    public void a(e out) {
        out.a(a, 0);
    }

    @Override
    public void a(d in) {
        a = in.a(a, 0, false);
    }
}
