/*
 * Carries one pushed message's byte data under tag 1 and its tag string under tag 4. Tags 0, 2 and
 * 3 are not used by this struct.
 */
package PUSHAPI;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * JCE struct of the SDK protocol (QMF): one pushed message.
 */
public final class STMsg extends f {
    public byte[] b; // data
    public String e; // tag

    public STMsg() {
    }

    @Override
    public void a(e out) {
        out.a(b, 1);
        out.a(e, 4);
    }

    @Override
    public void a(d in) {
        b = in.a(b, 1, false);
        e = in.a(e, 4, false);
    }
}
