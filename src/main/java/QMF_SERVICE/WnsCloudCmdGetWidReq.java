/*
 * Carries a long timestamp under tag 0 and the client's X.509-encoded EC public key under tag 1.
 */
package QMF_SERVICE;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * JCE struct of the SDK protocol (QMF): body of wnscloud.getwid.
 */
public final class WnsCloudCmdGetWidReq extends f {
    public long a = 0L; // timestamp
    /**
     * The key bytes are stored by reference and sent as they are.
     */
    public byte[] b; // client EC public key, X.509 encoded

    public WnsCloudCmdGetWidReq() {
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
