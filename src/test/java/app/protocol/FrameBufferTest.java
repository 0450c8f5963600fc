/*
 * Feeds byte chunks to WupBuffer and collects, through the listener, each whole frame it emits.
 * Frames are cut by the magic word and the declared length, even when they arrive split. A bad
 * magic, a length below the header size or an oversized length makes append throw PacketException
 * with code 517.
 */
package app.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import app.session.PacketException;
import app.session.PacketListener;
import app.session.WupBuffer;

import com.tencent.base.AppContext;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** WupBuffer cuts the stream into frames by magic and length, and refuses bad ones with 517. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameBufferTest {
    /**
     * Filled by onPacket in order, and shared by both tests through this instance.
     */
    private final List<byte[]> frames = new ArrayList<byte[]>();

    private final PacketListener listener = new PacketListener() {
        @Override
        public boolean onPacket(byte[] buffer) {
            return frames.add(buffer);
        }

        @Override
        public boolean onTlvPacket(boolean isCompressed, boolean isLast, int uncomplen, byte[] data) {
            // Returns false, because none of these frames is expected to go through the TLV path.
            return false;
        }

        @Override
        public boolean onPacketSize(int size) {
            return true;
        }
    };

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * The declared length is written as given, so it may differ from the real size of 32 +
     * bodyLength. The tests use this to build bad frames. The remaining bytes stay zero.
     */
    private static byte[] frame(int length, int bodyLength) {
        ByteBuffer frame = ByteBuffer.allocate(32 + bodyLength);
        frame.put(new byte[] { 0x77, 0x6E, 0x73, 0 }).putInt(length).put((byte) 2);
        return frame.array();
    }

    private void assertRefused(byte[] data) {
        try {
            // A fresh buffer is used for each case, so an earlier refusal leaves no state behind.
            new WupBuffer(listener).append(data);
            fail();
        } catch (PacketException e) {
            assertEquals(517, e.errorCode);
        }
    }

    @Test
    public void framesAreCutFromTheStream() throws PacketException {
        // The first frame declares 40 and holds 40 bytes, and the second declares exactly the
        // 32-byte header.
        byte[] first = frame(40, 8);
        byte[] second = frame(32, 0);
        byte[] stream = new byte[first.length + second.length];
        System.arraycopy(first, 0, stream, 0, first.length);
        System.arraycopy(second, 0, stream, first.length, second.length);
        WupBuffer buffer = new WupBuffer(listener);
        // 30 bytes are less than a header, so no frame comes out yet.
        buffer.append(Arrays.copyOf(stream, 30));
        assertEquals(0, frames.size());
        // The rest finishes the first frame and holds the whole second one, so both come out in
        // order.
        buffer.append(Arrays.copyOfRange(stream, 30, stream.length));
        assertEquals(2, frames.size());
        assertArrayEquals(first, frames.get(0));
        assertArrayEquals(second, frames.get(1));
    }

    @Test
    public void badMagicOrLengthIsRefused() {
        byte[] badMagic = frame(32, 0);
        // Byte 2 of the magic word is changed, so no frame starts there.
        badMagic[2] = 0x74;
        assertRefused(badMagic);
        // A declared length of 7 is shorter than the 32-byte header and is refused.
        assertRefused(frame(7, 0));
        // A declared 64 MiB is refused as too large, even though the bytes that follow are few.
        assertRefused(frame(64 * 1024 * 1024, 0));
    }
}
