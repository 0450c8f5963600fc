package QMF_PROTOCAL;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * JCE struct of the SDK protocol (QMF): the body of every request frame, built by Request.pack.
 */
public final class QmfUpstream extends f {
    public int seq = 0; // request sequence number
    public int appId = 0;
    public long uin = 0L;
    public String qua; // client info: appId/version/build/channel
    public String cmd;
    public String deviceInfo;
    public byte[] busiBuff; // business body
    public byte[] extra; // attribute map (com.qq.a.a.d)
    public long sessionSig = 0L;

    public QmfUpstream() {
    }

    @Override
    public void a(e out) {
        out.a(seq, 0);
        out.a(appId, 1);
        out.a(uin, 2);
        out.a(qua, 3);
        out.a(cmd, 4);
        out.a(deviceInfo, 5);
        out.a(busiBuff, 6);
        out.a(extra, 7);
        out.a(sessionSig, 8);
    }

    @Override
    public void a(d in) {
        seq = in.a(seq, 0, false);
        appId = in.a(appId, 1, false);
        uin = in.a(uin, 2, false);
        qua = in.a(qua, 3, false);
        cmd = in.a(cmd, 4, false);
        deviceInfo = in.a(deviceInfo, 5, false);
        busiBuff = in.a(busiBuff, 6, false);
        extra = in.a(extra, 7, false);
        sessionSig = in.a(sessionSig, 8, false);
    }
}
