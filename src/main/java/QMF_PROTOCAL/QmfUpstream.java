/*
 * Holds the fields of a request frame's body and moves them under tags 0, 1, 4 to 6 and 8 to 12.
 * Request.pack fills it and passes it to WupCodec.encode, then compresses and encrypts the result.
 */
package QMF_PROTOCAL;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * JCE struct of the SDK protocol (QMF): the body of every request frame, built by Request.pack. Tags 0, 1, 5 and 6 mean what they mean in QmfDownstream.
 */
public final class QmfUpstream extends f {
    public int seq = 0; // request sequence number
    public String cmd;
    public int appId = 0;
    public byte[] busiBuff; // business body
    public byte[] extra; // attribute map (com.qq.a.a.d)
    /**
     * Request.pack sets this and the uin in the outer frame header from the same value.
     */
    public long uin = 0L;
    /**
     * Request.pack leaves qua and deviceInfo null unless the session changed.
     */
    public String qua; // client info: appId/version/build/channel
    public String deviceInfo;
    /**
     * Request.pack copies this from its sessionSig argument on every frame.
     */
    public long sessionSig = 0L;
    public String tag; // the request's tag: the user id a bind or push register is for

    public QmfUpstream() {
    }

    @Override
    public void a(e out) {
        out.a(seq, 0);
        out.a(cmd, 1);
        // Tags 2 and 3 are unused; appId goes under 4, and the read uses the same tag.
        out.a(appId, 4);
        out.a(busiBuff, 5);
        out.a(extra, 6);
        out.a(uin, 8);
        out.a(qua, 9);
        out.a(deviceInfo, 10);
        out.a(sessionSig, 11);
        out.a(tag, 12);
    }

    @Override
    public void a(d in) {
        seq = in.a(seq, 0, false);
        cmd = in.a(cmd, 1, false);
        appId = in.a(appId, 4, false);
        busiBuff = in.a(busiBuff, 5, false);
        extra = in.a(extra, 6, false);
        uin = in.a(uin, 8, false);
        qua = in.a(qua, 9, false);
        deviceInfo = in.a(deviceInfo, 10, false);
        sessionSig = in.a(sessionSig, 11, false);
        tag = in.a(tag, 12, false);
    }
}
