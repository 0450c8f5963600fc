/*
 * Checks KeyCryptor and DefaultCodec with worked sizes: a random 16-byte prefix plus padded whole
 * blocks. It checks that a body opens only with its own key, and that two OpenSSLNative instances
 * agree on one 16-byte key that CryptoUtil then uses to seal and open a ticket.
 */
package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.tencent.wns.openssl.OpenSSLNative;

import java.util.Arrays;

import org.junit.Test;

/** The body ciphers and getwid's key agreement. */
public class CryptoUtilTest {

    @Test
    public void keyCryptorsSealAndOpenOnlyWithTheirKey() {
        byte[] plain = "POST /account/login HTTP/1.1\r\n\r\n".getBytes();
        byte[] key = "0123456789abcdef".getBytes();
        byte[] sealed = new KeyCryptor((byte) 1, key).encode(plain);
        // The body is 32 bytes. Padding adds a whole block, giving 48, and the 16-byte prefix
        // makes 64.
        assertEquals(16 + 48, sealed.length);
        // Two seals of the same text differ, so the 16-byte prefix changes on every call.
        assertFalse(Arrays.equals(sealed, new KeyCryptor((byte) 1, key).encode(plain)));
        assertArrayEquals(plain, new KeyCryptor((byte) 1, key).decode(sealed));
        // CBC carries no tag: another key gives null, or by chance of the padding, other bytes.
        assertFalse(Arrays.equals(plain, new KeyCryptor((byte) 1, "fedcba9876543210".getBytes()).decode(sealed)));
        assertFalse(Arrays.equals(plain, new DefaultCodec().decode(sealed)));
        // 20 bytes hold the 16-byte prefix and only 4 bytes more, not a whole block, so decode
        // gives null.
        assertNull(new DefaultCodec().decode(new byte[20]));

        byte[] empty = new DefaultCodec().encode(new byte[0]);
        // An empty body still seals to 32 bytes: the prefix plus one block that is all padding.
        assertEquals(32, empty.length);
        assertArrayEquals(new byte[0], new DefaultCodec().decode(empty));
    }

    @Test
    public void keyAgreementGivesBothSidesOneKey() throws Exception {
        OpenSSLNative client = new OpenSSLNative();
        OpenSSLNative server = new OpenSSLNative();
        byte[] clientPub = client.a("");
        byte[] serverPub = server.a("");
        byte[] clientKey = client.a(serverPub, "");
        assertEquals(16, clientKey.length);
        assertArrayEquals(clientKey, server.a(clientPub, ""));

        byte[] ticket = { 5, 6, 7 };
        // Calling the agreement again with the same keys gives the same key, so the ticket opens
        // with clientKey.
        byte[] sealed = CryptoUtil.encrypt(ticket, server.a(clientPub, ""));
        assertArrayEquals(ticket, CryptoUtil.decrypt(sealed, sealed.length, clientKey));
        OpenSSLNative other = new OpenSSLNative();
        other.a("");
        // A third key pair agreeing with the same server key gets a different key.
        byte[] otherKey = other.a(serverPub, "");
        assertFalse(Arrays.equals(clientKey, otherKey));
    }
}
