/*
 * Carries the server's client info string under tag 0, a list of server addresses under tag 1, an
 * upload principle under tag 2 and a cross-operator flag under tag 3.
 */
package QMF_SERVICE;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;
import java.util.ArrayList;

/**
 * JCE struct of the SDK protocol (QMF): reply body of wnscloud.handshake; a first address other than the current one redirects.
 */
public final class WnsCmdHandShakeRsp extends f {
    /**
     * Example: for "a/b/c" the principle is "c". Nothing in this struct splits the string.
     */
    public String clientInfo; // slash separated, the last part is the principle
    public ArrayList<WnsIpInfo> ipList;
    public int upPrinciple = 0;
    public int crossOpr = 0; // 1 = cross operator

    /**
     * A one-element template list shared by all instances. The read of tag 1 gets it instead of
     * ipList, its WnsIpInfo shows the element type, and the result is cast unchecked.
     */
    private static final ArrayList<WnsIpInfo> sample_ipList = new ArrayList<WnsIpInfo>();
    static {
        sample_ipList.add(new WnsIpInfo());
    }

    public WnsCmdHandShakeRsp() {
    }

    @Override
    public void a(e out) {
        out.a(clientInfo, 0);
        out.a(ipList, 1);
        out.a(upPrinciple, 2);
        out.a(crossOpr, 3);
    }

    @Override
    public void a(d in) {
        clientInfo = in.a(clientInfo, 0, false);
        ipList = (ArrayList<WnsIpInfo>) in.a(sample_ipList, 1, false);
        upPrinciple = in.a(upPrinciple, 2, false);
        crossOpr = in.a(crossOpr, 3, false);
    }
}
