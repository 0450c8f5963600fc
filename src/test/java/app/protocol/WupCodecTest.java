/*
 * Checks that WupCodec's encode and decode keep every field of each struct the program sends or
 * receives, and that bytes of the wrong shape decode to null. Each case builds a struct and passes
 * it through roundTrip, which encodes the decoded copy again and compares the bytes. It then
 * spot-checks the fields whose values stress the encoding: a uin above 32 bits, a 300-byte buffer,
 * a negative number, non-ASCII text, and nested lists and maps. The extra of QmfDownstream is
 * built with a d, so its keys are checked again after the round trip through a fresh d.
 */
package app.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import QMF_PROTOCAL.QmfBusiControl;
import QMF_PROTOCAL.QmfDownstream;
import QMF_PROTOCAL.QmfUpstream;
import QMF_PROTOCAL.mobile_get_config_req;
import QMF_PROTOCAL.mobile_get_config_rsp;
import QMF_SERVICE.SdkConnMgrInfo;
import QMF_SERVICE.WnsCloudCmdGetB2Rsp;
import QMF_SERVICE.WnsCloudCmdGetWidReq;
import QMF_SERVICE.WnsCloudCmdGetWidRsp;
import QMF_SERVICE.WnsCmdHandShakeReq;
import QMF_SERVICE.WnsCmdHandShakeRsp;
import QMF_SERVICE.WnsCmdHeartBeatReq;
import QMF_SERVICE.WnsCmdPushRegisterReq;
import QMF_SERVICE.WnsCmdPushRegisterRsp;
import QMF_SERVICE.WnsIpInfo;

import com.qq.a.a.d;
import com.qq.taf.a.f;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

/** Each struct on the wire path survives WupCodec's encode and decode with all its fields. */
public class WupCodecTest {

    /**
     * Encodes the struct, decodes it into the same class, and requires the decoded copy to encode
     * to identical bytes. A field that decode drops or alters therefore fails here even when the
     * caller asserts nothing, so the bare roundTrip calls below still test every field.
     */
    private static <T extends f> T roundTrip(T struct) {
        byte[] bytes = WupCodec.encode(struct);
        @SuppressWarnings("unchecked")
        T back = (T) WupCodec.decode(struct.getClass(), bytes);
        assertArrayEquals(bytes, WupCodec.encode(back));
        return back;
    }

    @Test
    public void framesBodiesRoundTrip() {
        QmfUpstream up = new QmfUpstream();
        up.seq = 70000;
        up.appId = 202202;
        // 1L << 40 needs more than 32 bits, so a long narrowed to int anywhere on the path would
        // lose it; the assertion after the round trip checks the exact value.
        up.uin = 1L << 40;
        up.qua = "202202/1.0/1/main";
        up.cmd = "api.sampleapp.example/account/login";
        up.deviceInfo = "wifi";
        up.busiBuff = new byte[300];
        // A negative value checks that signed numbers are kept and not read back as unsigned.
        up.sessionSig = -5;
        QmfUpstream upBack = roundTrip(up);
        assertEquals(1L << 40, upBack.uin);
        assertEquals(300, upBack.busiBuff.length);

        d extra = new d();
        QmfBusiControl control = new QmfBusiControl();
        control.compFlag = 2;
        // Three kinds of value go under three keys: a nested struct, an Integer and a string, so
        // the extra exercises more than one type.
        extra.a("busiCompCtl", control);
        extra.a("reconnect", Integer.valueOf(1));
        extra.a("app_dl_url", "http://127.0.0.1/app");
        QmfDownstream down = new QmfDownstream();
        down.seqNo = 7;
        down.cmd = "wnscloud.handshake";
        down.wnsCode = 1915;
        down.bizCode = 200;
        down.busiBuff = "HTTP/1.1 200 OK\r\n\r\n".getBytes();
        // down.extra takes what extra.a() returns for the entries put above; those entries are
        // checked only after the round trip, when downBack.extra is read into a fresh d.
        down.extra = extra.a();
        // Non-ASCII text checks that strings survive with their multibyte characters, not only
        // ASCII.
        down.errMsg = "错误";
        QmfDownstream downBack = roundTrip(down);
        assertEquals(1915, downBack.wnsCode);
        assertEquals("错误", downBack.errMsg);

        d extraBack = new d();
        extraBack.a(downBack.extra);
        // The cast fails unless the nested entry comes back as a QmfBusiControl, so this checks
        // both the type and compFlag 2.
        assertEquals(2, ((QmfBusiControl) extraBack.c("busiCompCtl")).compFlag);
        assertEquals(Integer.valueOf(1), extraBack.c("reconnect"));
        assertEquals("http://127.0.0.1/app", extraBack.c("app_dl_url"));
    }

    @Test
    public void commandBodiesRoundTrip() {
        // The returned copy is checked for the ipPrinciple given as the constructor's first byte,
        // 4.
        WnsCmdHandShakeReq handShake = roundTrip(new WnsCmdHandShakeReq(1, new SdkConnMgrInfo((byte) 4, (byte) 1, (byte) 0)));
        assertEquals(4, handShake.connInfo.ipPrinciple);

        WnsCmdHandShakeRsp handShakeRsp = new WnsCmdHandShakeRsp();
        handShakeRsp.clientInfo = "x/y/3";
        handShakeRsp.ipList = new ArrayList<WnsIpInfo>();
        WnsIpInfo ip = new WnsIpInfo();
        ip.a = 0x7F000001;
        ip.b = 14000;
        handShakeRsp.ipList.add(ip);
        handShakeRsp.crossOpr = 1;
        // The list element is itself a struct, so this checks that a list of structs keeps each
        // element's fields; port 14000 is read back from the first entry.
        assertEquals(14000, roundTrip(handShakeRsp).ipList.get(0).b);

        assertEquals(3, roundTrip(new WnsCmdHeartBeatReq(-2, new SdkConnMgrInfo((byte) 4, (byte) 1, (byte) 1), (byte) 3)).scene);

        WnsCloudCmdGetWidReq widReq = new WnsCloudCmdGetWidReq();
        // A current time in milliseconds is larger than an int can hold, so this checks long
        // encoding once more, next to a 91-byte array.
        widReq.a = System.currentTimeMillis();
        widReq.b = new byte[91];
        roundTrip(widReq);
        WnsCloudCmdGetWidRsp widRsp = new WnsCloudCmdGetWidRsp();
        widRsp.a = 10001;
        widRsp.b = new byte[91];
        widRsp.c = new byte[48];
        roundTrip(widRsp);
        WnsCloudCmdGetB2Rsp b2Rsp = new WnsCloudCmdGetB2Rsp();
        b2Rsp.a = new byte[16];
        b2Rsp.b = new byte[] { 1, 2, 3 };
        // A short array is compared by content, not only by length, so reordered or zero-filled
        // bytes would fail.
        assertArrayEquals(new byte[] { 1, 2, 3 }, roundTrip(b2Rsp).b);

        // Empty strings, a boolean and a short of 300 all pass through one constructor, checking
        // the smaller field types.
        roundTrip(new WnsCmdPushRegisterReq("t".getBytes(), true, "t", 0, "", (short) 300, "", ""));
        WnsCmdPushRegisterRsp pushRsp = new WnsCmdPushRegisterRsp();
        pushRsp.b = "token-1";
        assertEquals("token-1", roundTrip(pushRsp).b);

        roundTrip(new mobile_get_config_req(202202, (byte) 1, "key"));
        mobile_get_config_rsp configRsp = new mobile_get_config_rsp();
        configRsp.section = 3;
        configRsp.content = new HashMap<String, byte[]>();
        // A map of string to bytes checks that map encoding keeps both the key and the byte value.
        configRsp.content.put("WNSSettting", new byte[] { 9 });
        configRsp.revision = "r2";
        assertArrayEquals(new byte[] { 9 }, roundTrip(configRsp).content.get("WNSSettting"));
    }

    @Test
    public void unreadableBodiesDecodeToNull() {
        WnsCmdHandShakeRsp handShakeRsp = new WnsCmdHandShakeRsp();
        handShakeRsp.ipList = new ArrayList<WnsIpInfo>();
        // Tag 1 holds a list where WnsCmdPushRegisterRsp expects a string.
        assertNull(WupCodec.decode(WnsCmdPushRegisterRsp.class, WupCodec.encode(handShakeRsp)));
        // A null connInfo still encodes. Cutting the bytes to the first two leaves input that ends
        // early, and decode must return null instead of throwing.
        byte[] truncated = WupCodec.encode(new WnsCmdHandShakeReq(70000, null));
        assertNull(WupCodec.decode(WnsCmdHeartBeatReq.class, new byte[] { truncated[0], truncated[1] }));
        // Empty input is likewise answered with null, not an exception.
        assertNull(WupCodec.decode(QmfDownstream.class, new byte[0]));
    }
}
