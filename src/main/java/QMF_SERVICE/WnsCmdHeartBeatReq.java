/*
 * Carries the server time, a nested SdkConnMgrInfo and a scene byte under tags 0 to 2.
 */
package QMF_SERVICE;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * JCE struct of the SDK protocol (QMF): body of wnscloud.heartbeat.
 */
public final class WnsCmdHeartBeatReq extends f {
    public int serverTime = 0;
    public SdkConnMgrInfo connInfo;
    public byte scene = (byte) 0;

    /**
     * A shared default instance passed to the read of tag 1 in place of connInfo. The result is
     * cast back to SdkConnMgrInfo.
     */
    private static final SdkConnMgrInfo sample_connInfo = new SdkConnMgrInfo();

    public WnsCmdHeartBeatReq() {
    }

    /**
     * connInfo is kept by reference, not copied. The no-argument constructor leaves it null and
     * the numbers 0.
     */
    public WnsCmdHeartBeatReq(int serverTime, SdkConnMgrInfo connInfo, byte scene) {
        this.serverTime = serverTime;
        this.connInfo = connInfo;
        this.scene = scene;
    }

    @Override
    public void a(e out) {
        out.a(serverTime, 0);
        out.a(connInfo, 1);
        out.a(scene, 2);
    }

    @Override
    public void a(d in) {
        serverTime = in.a(serverTime, 0, false);
        connInfo = (SdkConnMgrInfo) in.a(sample_connInfo, 1, false);
        scene = in.a(scene, 2, false);
    }
}
