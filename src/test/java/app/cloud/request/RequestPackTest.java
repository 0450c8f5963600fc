/*
 * Packs requests with Request.pack and reads them back with PacketParser. The tests check the
 * fixed header fields, the cryptor byte at offset 9 and the matching body decoding: unsealed,
 * default key, ticket key, and compressed. They also check that the parser keeps the replaced
 * ticket as an old ticket, and that bad frames parse to null. Tickets are stored in
 * ServiceRegistry, which is shared, so the ticket test clears its session at the end.
 */
package app.cloud.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import QMF_PROTOCAL.QmfDownstream;

import app.protocol.PacketParser;
import app.ticket.ServiceRegistry;

import com.tencent.wns.data.B2Ticket;

import java.nio.ByteBuffer;
import java.util.Arrays;

import android.app.Application;

import com.tencent.base.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Request.pack writes frames that PacketParser reads back: header, cryptor, compression. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestPackTest {
    private static final long UIN = 10001;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * Each call reuses the parser, so state such as getUin and isPingRequest reflects the last
     * frame.
     */
    private static QmfDownstream parse(PacketParser parser, byte[] frame) throws Exception {
        parser.setPacketData(frame);
        return parser.parse();
    }

    /**
     * The extra flags are ORed onto the request's own flags, not used in place of them.
     */
    private static TransferRequest transfer(byte[] body, int flags) {
        TransferRequest request = new TransferRequest(UIN, body, "api.sampleapp.example/account/login", false, 10000, null, null);
        request.flags |= flags;
        return request;
    }

    @Test
    public void headerAndUnsealedOrDefaultKeyBodies() throws Exception {
        BindUidRequest request = new BindUidRequest(UIN, "", "wnscloud.bind", 5000);
        byte[] frame = request.pack(0, true);
        ByteBuffer header = ByteBuffer.wrap(frame);
        // The header is read in order: magic word, total length equal to the frame size, two
        // bytes, two unchecked ints, the uin, a short, then the sequence number.
        assertEquals(0x776E7300, header.getInt());
        assertEquals(frame.length, header.getInt());
        assertEquals(2, header.get());
        // Byte 9 is the cryptor type: 2 here, 0 for an unsealed body and 1 for a ticket key.
        assertEquals(2, header.get());
        header.getInt();
        header.getInt();
        assertEquals(UIN, header.getLong());
        // The short at offset 26 is the length of the B2 that follows. It is 0 without a ticket,
        // so the sequence number sits right after it, at 28.
        assertEquals(0, header.getShort());
        assertEquals(request.getSeqNo(), header.getInt());

        PacketParser parser = new PacketParser();
        QmfDownstream body = parse(parser, frame);
        assertEquals(request.getSeqNo(), body.seqNo);
        assertEquals("wnscloud.bind", body.cmd);
        assertEquals(UIN, parser.getUin());

        TransferRequest plain = transfer(new byte[] { 7 }, 0);
        plain.cryptoType = 0;
        frame = plain.pack(0, true);
        assertEquals(0, frame[9]);
        assertArrayEquals(new byte[] { 7 }, parse(parser, frame).busiBuff);
    }

    @Test
    public void ticketKeyBodyOpensWithTheCurrentOrOldTicketOnly() throws Exception {
        byte[] b2 = { 1, 2, 3, 4 };
        ServiceRegistry.saveTicket(UIN, new B2Ticket(UIN, b2, "0123456789abcdef".getBytes()));
        byte[] body = "POST /account/login HTTP/1.1\r\n\r\n".getBytes();
        byte[] frame = transfer(body, 0).pack(0, true);
        assertEquals(1, frame[9]);
        // With a ticket saved, the 4-byte B2 fills offsets 28 to 32, where the sequence number sat
        // in the bind frame.
        assertArrayEquals(b2, Arrays.copyOfRange(frame, 28, 32));
        PacketParser parser = new PacketParser();
        assertArrayEquals(body, parse(parser, frame).busiBuff);

        // A new ticket keeps the replaced one as the old ticket, so frames under its B2 still open.
        ServiceRegistry.saveTicket(UIN, new B2Ticket(UIN, new byte[] { 9 }, "fedcba9876543210".getBytes()));
        assertArrayEquals(body, parse(parser, frame).busiBuff);
        // A second replacement moves the 9 ticket to old and drops the original B2, so the frame
        // now gives null or other bytes.
        ServiceRegistry.saveTicket(UIN, new B2Ticket(UIN, new byte[] { 8 }, "fedcba9876543211".getBytes()));
        QmfDownstream unsealed = parse(parser, frame);
        assertTrue(unsealed == null || !Arrays.equals(body, unsealed.busiBuff));
        // The saved ticket would otherwise leak into other tests that use the same uin.
        ServiceRegistry.clearSession(UIN);
    }

    @Test
    public void compressedBodiesAreInflatedByTheirFlag() throws Exception {
        // 4000 identical bytes compress far below 1000, so the size check shows that compression
        // really ran.
        byte[] body = new byte[4000];
        Arrays.fill(body, (byte) 'a');
        PacketParser parser = new PacketParser();
        // Flag 2 is set alone, then together with 4 and with 8, and each frame must inflate back
        // to the same body.
        for (int flags : new int[] { 2, 2 | 4, 2 | 8 }) {
            byte[] frame = transfer(body, flags).pack(0, true);
            assertTrue(frame.length < 1000);
            assertArrayEquals(body, parse(parser, frame).busiBuff);
        }
    }

    @Test
    public void badFramesAreRefused() throws Exception {
        PacketParser parser = new PacketParser();
        // A ping frame carries no body, so parse returns null and the ping flag is set.
        assertNull(parse(parser, new PingRequest(UIN).pack(0, true)));
        assertTrue(parser.isPingRequest());

        byte[] frame = new BindUidRequest(UIN, "", "wnscloud.bind", 5000).pack(0, true);
        // Byte 3 is part of the magic word, so changing it makes the frame unrecognized.
        frame[3] = 1;
        assertNull(parse(parser, frame));
        frame[3] = 0;
        // A B2 length of 0x7F does not match the frame, so it is refused, and the ping flag from
        // the earlier frame is cleared.
        frame[26] = 0x7F;
        assertNull(parse(parser, frame));
        assertTrue(!parser.isPingRequest());
    }
}
