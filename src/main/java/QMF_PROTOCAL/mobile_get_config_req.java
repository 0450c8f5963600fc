/*
 * Carries the client type, a scene byte and the current config key under tags 0 to 2. A heartbeat
 * uses it to ask for config changes.
 */
package QMF_PROTOCAL;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * JCE struct of the SDK protocol (QMF): config query sent with a heartbeat (extra key conf_info_req).
 */
public final class mobile_get_config_req extends f {
    public int clientType = 0;
    public byte scene = (byte) 0;
    public String key; // current config key

    public mobile_get_config_req() {
    }

    /**
     * Sets all three fields at once. The no-argument constructor leaves clientType and scene 0 and
     * key null.
     */
    public mobile_get_config_req(int clientType, byte scene, String key) {
        this.clientType = clientType;
        this.scene = scene;
        this.key = key;
    }

    @Override
    public void a(e out) {
        out.a(clientType, 0);
        out.a(scene, 1);
        out.a(key, 2);
    }

    @Override
    public void a(d in) {
        clientType = in.a(clientType, 0, false);
        scene = in.a(scene, 1, false);
        key = in.a(key, 2, false);
    }
}
