/*
 * Carries the list of speed-test results under tag 0, each one a WnsReportTestIpInfo.
 */
package QMF_SERVICE;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;
import java.util.ArrayList;

/**
 * JCE struct of the SDK protocol (QMF): body of wnscloud.speed4test.
 */
public final class WnsCmdSpeed4TestReq extends f {
    public ArrayList<WnsReportTestIpInfo> ipInfos;

    /**
     * A shared one-element template list for the read of tag 0. Its WnsReportTestIpInfo shows the
     * element type, and the result is cast unchecked.
     */
    private static final ArrayList<WnsReportTestIpInfo> sample_ipInfos = new ArrayList<WnsReportTestIpInfo>();
    static {
        sample_ipInfos.add(new WnsReportTestIpInfo());
    }

    public WnsCmdSpeed4TestReq() {
    }

    @Override
    public void a(e out) {
        out.a(ipInfos, 0);
    }

    @Override
    public void a(d in) {
        ipInfos = (ArrayList<WnsReportTestIpInfo>) in.a(sample_ipInfos, 0, false);
    }
}
