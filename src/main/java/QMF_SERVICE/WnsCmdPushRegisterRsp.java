/*
 * Carries one string, the push token, under tag 1. Tag 0 is not used.
 */
package QMF_SERVICE;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * JCE struct of the SDK protocol (QMF): reply body of wnscloud.push.register.
 */
public final class WnsCmdPushRegisterRsp extends f {
    public String b; // push token

    public WnsCmdPushRegisterRsp() {
    }

    @Override
    public void a(e out) {
        out.a(b, 1);
    }

    @Override
    public void a(d in) {
        b = in.a(b, 1, false);
    }
}
