/*
 * Runs the getwid exchange from the server side with a second OpenSSLNative. It reads the client's
 * public key from the built request, seals a B2 ticket under the agreed key and feeds the response
 * back. The fields record what the callback saw, so the assertions can check the uid and the
 * opened ticket, and then check that a ticket sealed under an unrelated key is not opened as the
 * original.
 */
package app.cloud.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import QMF_PROTOCAL.QmfDownstream;
import QMF_SERVICE.WnsCloudCmdGetB2Rsp;
import QMF_SERVICE.WnsCloudCmdGetWidReq;
import QMF_SERVICE.WnsCloudCmdGetWidRsp;

import android.app.Application;

import app.codec.CryptoUtil;
import app.protocol.WupCodec;

import com.tencent.base.AppContext;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.openssl.OpenSSLNative;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** getwid: the ticket the server seals with the agreed key reaches the callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetWidRequestTest {
    private long uid;
    /**
     * A value of -1 means onFailure has not run.
     */
    private int code = -1;
    private Object result;

    @Test
    public void ticketSealedWithTheAgreedKeyIsOpened() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication(), null);
        GetWidRequest request = new GetWidRequest(0);
        request.setCallback(new RequestCallback() {
            @Override
            public void onSuccess(long id, int cmdId, Object response, boolean needAck) {
                uid = id;
                result = response;
            }

            @Override
            public void onFailure(long id, int errCode, String errMsg) {
                code = errCode;
            }

            @Override
            public void onPushData(boolean needAck, byte[] rspData) {
            }
        });
        // The decoded request's b field carries the client's public key, which the server side
        // needs for the agreement.
        WnsCloudCmdGetWidReq widReq = (WnsCloudCmdGetWidReq) WupCodec.decode(WnsCloudCmdGetWidReq.class, request.buildBusiData());

        OpenSSLNative server = new OpenSSLNative();
        WnsCloudCmdGetWidRsp widRsp = new WnsCloudCmdGetWidRsp();
        widRsp.a = 10001;
        // The server's public key goes in b so the client can agree on the same key.
        widRsp.b = server.a("");
        WnsCloudCmdGetB2Rsp b2Rsp = new WnsCloudCmdGetB2Rsp();
        b2Rsp.a = "0123456789abcdef".getBytes();
        b2Rsp.b = new byte[] { 4, 5, 6 };
        // server.a(widReq.b, "") gives the same 16-byte key that the request's own OpenSSLNative
        // derives from the server's key.
        widRsp.c = CryptoUtil.encrypt(WupCodec.encode(b2Rsp), server.a(widReq.b, ""));
        QmfDownstream downstream = new QmfDownstream();
        downstream.busiBuff = WupCodec.encode(widRsp);
        request.onSuccess(downstream);
        // id carries widRsp.a, so 10001 shows the response was decoded.
        assertEquals(10001, uid);
        assertArrayEquals(b2Rsp.b, ((B2Ticket) result).getB2());
        assertArrayEquals(b2Rsp.a, ((B2Ticket) result).getKey());

        // A ticket sealed with another key is refused with 526 (or, CBC having no tag, read as
        // another ticket by chance of the padding).
        widRsp.c = CryptoUtil.encrypt(WupCodec.encode(b2Rsp), "fedcba9876543210".getBytes());
        downstream.busiBuff = WupCodec.encode(widRsp);
        // Cleared so that the ticket from the first exchange cannot satisfy the check below.
        result = null;
        request.onSuccess(downstream);
        // On refusal only code is set, and the check short-circuits before the cast. Otherwise the
        // opened ticket must differ from the sealed one.
        assertTrue(code == 526 || !Arrays.equals(b2Rsp.b, ((B2Ticket) result).getB2()));
    }
}
