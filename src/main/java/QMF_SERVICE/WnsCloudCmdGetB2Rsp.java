/*
 * Carries two byte arrays, a session key under tag 0 and a B2 ticket under tag 1, and writes and
 * reads them in that order.
 */
package QMF_SERVICE;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * JCE struct of the SDK protocol (QMF): the login ticket issued by wnscloud.getwid.
 */
public final class WnsCloudCmdGetB2Rsp extends f {
    /**
     * Both arrays are kept by reference, not copied.
     */
    public byte[] a; // session key
    public byte[] b; // B2 ticket

    public WnsCloudCmdGetB2Rsp() {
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
