/*
 * Carries a redirect request flag and a nested SdkConnMgrInfo under tags 0 and 1.
 */
package QMF_SERVICE;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * JCE struct of the SDK protocol (QMF): body of wnscloud.handshake.
 */
public final class WnsCmdHandShakeReq extends f {
    public int needRedirect = 0; // 1 or 0
    public SdkConnMgrInfo connInfo;

    /**
     * A shared default instance passed to the read of tag 1 in place of connInfo. The result is
     * cast back to SdkConnMgrInfo.
     */
    private static final SdkConnMgrInfo sample_connInfo = new SdkConnMgrInfo();

    public WnsCmdHandShakeReq() {
    }

    /**
     * connInfo is kept by reference, so later changes to the passed object show in this request.
     */
    public WnsCmdHandShakeReq(int needRedirect, SdkConnMgrInfo connInfo) {
        this.needRedirect = needRedirect;
        this.connInfo = connInfo;
    }

    @Override
    public void a(e out) {
        out.a(needRedirect, 0);
        out.a(connInfo, 1);
    }

    @Override
    public void a(d in) {
        needRedirect = in.a(needRedirect, 0, false);
        connInfo = (SdkConnMgrInfo) in.a(sample_connInfo, 1, false);
    }
}
