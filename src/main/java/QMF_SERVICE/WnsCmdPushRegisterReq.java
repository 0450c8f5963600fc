/*
 * Carries a push registration under tags 0 to 7 in field order: a byte token, an on switch, a
 * string token, a flag, a scene short and three further strings.
 */
package QMF_SERVICE;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * JCE struct of the SDK protocol (QMF): body of wnscloud.push.register.
 */
public final class WnsCmdPushRegisterReq extends f {
    public byte[] a; // token
    public boolean b = false; // on
    public String c; // token
    public int d = 0; // flag
    /**
     * e, g and h are written and read under tags 4, 6 and 7 like the rest; nothing in this struct
     * gives them a meaning.
     */
    public String e;
    public short f = (short) 0; // scene
    public String g;
    public String h;

    public WnsCmdPushRegisterReq() {
    }

    /**
     * The arguments go to fields a to h in order, and a is kept by reference.
     */
    public WnsCmdPushRegisterReq(byte[] a, boolean b, String c, int d, String e, short f, String g, String h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

    @Override
    public void a(e out) {
        out.a(a, 0);
        out.a(b, 1);
        out.a(c, 2);
        out.a(d, 3);
        out.a(e, 4);
        out.a(f, 5);
        out.a(g, 6);
        out.a(h, 7);
    }

    @Override
    public void a(d in) {
        a = in.a(a, 0, false);
        b = in.a(b, 1, false);
        c = in.a(c, 2, false);
        d = in.a(d, 3, false);
        e = in.a(e, 4, false);
        f = in.a(f, 5, false);
        g = in.a(g, 6, false);
        h = in.a(h, 7, false);
    }
}
