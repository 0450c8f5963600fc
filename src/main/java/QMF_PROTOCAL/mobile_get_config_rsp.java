/*
 * Carries a config section type under tag 0, a map from section name to encoded bytes under tag 1
 * and the revision key under tag 2.
 */
package QMF_PROTOCAL;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;
import java.util.Collections;
import java.util.Map;

/**
 * JCE struct of the SDK protocol (QMF): config update in a heartbeat reply (extra key conf_info_rsp).
 */
public final class mobile_get_config_rsp extends f {
    public int section = 0; // config type
    public Map<String, byte[]> content; // section name to encoded section
    public String revision; // config key

    /**
     * An immutable one-entry map shared by all instances. The read of tag 1 gets it in place of
     * content, and its entry shows the reader a String key and a byte[] value.
     */
    private static final Map<String, byte[]> sample_content = Collections.singletonMap("", new byte[0]);

    public mobile_get_config_rsp() {
    }

    @Override
    public void a(e out) {
        out.a(section, 0);
        out.a(content, 1);
        out.a(revision, 2);
    }

    @Override
    public void a(d in) {
        section = in.a(section, 0, false);
        // The result is cast unchecked to Map<String, byte[]>.
        content = (Map<String, byte[]>) in.a(sample_content, 1, false);
        revision = in.a(revision, 2, false);
    }
}
