/*
 * Holds the fields of a reply or push frame: sequence number, command, WNS and business codes,
 * business body, extra attribute bytes and error message. They move under tags 0 to 3 and 5 to 7.
 */
package QMF_PROTOCAL;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * JCE struct of the SDK protocol (QMF): the body of every reply and push frame.
 */
public final class QmfDownstream extends f {
    public int seqNo = 0;
    public String cmd;
    /**
     * A short. Request.reportInternal widens it to int and reports it as the error code, with
     * bizCode appended to the message.
     */
    public short wnsCode = (short) 0;
    public int bizCode = 0;
    public byte[] busiBuff; // business body
    public byte[] extra; // attribute map (com.qq.a.a.d)
    public String errMsg;

    public QmfDownstream() {
    }

    @Override
    public void a(e out) {
        out.a(seqNo, 0);
        out.a(cmd, 1);
        out.a(wnsCode, 2);
        out.a(bizCode, 3);
        // Tag 4 is skipped; busiBuff goes under 5, and the read below uses the same number.
        out.a(busiBuff, 5);
        out.a(extra, 6);
        out.a(errMsg, 7);
    }

    @Override
    public void a(d in) {
        seqNo = in.a(seqNo, 0, false);
        cmd = in.a(cmd, 1, false);
        wnsCode = in.a(wnsCode, 2, false);
        bizCode = in.a(bizCode, 3, false);
        busiBuff = in.a(busiBuff, 5, false);
        extra = in.a(extra, 6, false);
        errMsg = in.a(errMsg, 7, false);
    }
}
