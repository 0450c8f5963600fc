/*
 * Holds the fields of a push acknowledgement (a sequence number, a token, an ack byte and a push
 * id) and moves them under tags 0 to 3. Writing and reading take the fields in the same order.
 */
package PUSHAPI;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * JCE struct of the SDK protocol (QMF): body of wnscloud.pushrsp, the acknowledgement of a push.
 */
public final class PushRsp extends f {
    public long seq = 0L;
    public String token;
    public byte ack = (byte) 0;
    public String pushId;

    public PushRsp() {
    }

    public PushRsp(long seq, String token, byte ack, String pushId) {
        this.seq = seq;
        this.token = token;
        this.ack = ack;
        this.pushId = pushId;
    }

    @Override
    public void a(e out) {
        out.a(seq, 0);
        out.a(token, 1);
        out.a(ack, 2);
        out.a(pushId, 3);
    }

    @Override
    public void a(d in) {
        // Each read uses the tag of the matching write above. Changing one side alone would put a
        // field under another tag.
        seq = in.a(seq, 0, false);
        token = in.a(token, 1, false);
        ack = in.a(ack, 2, false);
        pushId = in.a(pushId, 3, false);
    }
}
