/*
 * Carries the uid, the server's encoded EC public key and the bytes of a WnsCloudCmdGetB2Rsp under
 * tags 0 to 2.
 */
package QMF_SERVICE;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * JCE struct of the SDK protocol (QMF): reply body of wnscloud.getwid.
 */
public final class WnsCloudCmdGetWidRsp extends f {
    public long a = 0L; // uid
    public byte[] b; // server EC public key, X.509 encoded
    /**
     * The bytes stay raw here. Getting a WnsCloudCmdGetB2Rsp from them takes a separate decode,
     * after decryption when keys were exchanged.
     */
    public byte[] c; // WnsCloudCmdGetB2Rsp, encrypted with the agreed key when keys were exchanged

    public WnsCloudCmdGetWidRsp() {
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
