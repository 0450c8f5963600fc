/*
 * Carries the list of addresses to speed test under tag 0, each one a WnsSpeedTestIpInfo.
 */
package QMF_SERVICE;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;
import java.util.ArrayList;

/**
 * JCE struct of the SDK protocol (QMF): reply body of wnscloud.gettestip.
 */
public final class WnsCmdGetTestSpeedIpListRsp extends f {
    public ArrayList<WnsSpeedTestIpInfo> a;

    /**
     * A shared one-element list passed to the read in place of a, so the element type is known.
     * The read result is cast unchecked to the list type.
     */
    private static final ArrayList<WnsSpeedTestIpInfo> sample_a = new ArrayList<WnsSpeedTestIpInfo>();
    static {
        sample_a.add(new WnsSpeedTestIpInfo());
    }

    public WnsCmdGetTestSpeedIpListRsp() {
    }

    @Override
    public void a(e out) {
        out.a(a, 0);
    }

    @Override
    public void a(d in) {
        a = (ArrayList<WnsSpeedTestIpInfo>) in.a(sample_a, 0, false);
    }
}
