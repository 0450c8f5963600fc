/*
 * Carries one int, the compression flag of a reply's business body, under tag 0.
 */
package QMF_PROTOCAL;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * JCE struct of the SDK protocol (QMF): business body compression of a reply (extra key busiCompCtl).
 */
public final class QmfBusiControl extends f {
    public int compFlag = 0; // 0 none, 1 primary, 2 secondary

    public QmfBusiControl() {
    }

    @Override
    public void a(e out) {
        // Values other than 0, 1 and 2 are written as given; nothing here checks the range.
        out.a(compFlag, 0);
    }

    @Override
    public void a(d in) {
        compFlag = in.a(compFlag, 0, false);
    }
}
