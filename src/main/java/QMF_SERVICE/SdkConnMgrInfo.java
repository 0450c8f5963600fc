/*
 * Packs three byte-sized connection states under tags 0 to 2: the IP principle, the APN type and a
 * background flag. The handshake and heartbeat requests embed it as a nested struct.
 */
package QMF_SERVICE;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * JCE struct of the SDK protocol (QMF): connection state sent with handshake and heartbeat.
 */
public final class SdkConnMgrInfo extends f {
    public byte ipPrinciple = (byte) 0;
    public byte apnType = (byte) 0;
    public byte isBackground = (byte) 0;

    public SdkConnMgrInfo() {
    }

    /**
     * Bytes are stored as given and no range is checked. The no-argument constructor leaves all
     * three 0.
     */
    public SdkConnMgrInfo(byte ipPrinciple, byte apnType, byte isBackground) {
        this.ipPrinciple = ipPrinciple;
        this.apnType = apnType;
        this.isBackground = isBackground;
    }

    @Override
    public void a(e out) {
        out.a(ipPrinciple, 0);
        out.a(apnType, 1);
        out.a(isBackground, 2);
    }

    @Override
    public void a(d in) {
        ipPrinciple = in.a(ipPrinciple, 0, false);
        apnType = in.a(apnType, 1, false);
        isBackground = in.a(isBackground, 2, false);
    }
}
