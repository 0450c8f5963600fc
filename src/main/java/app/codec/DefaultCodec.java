/*
 * Encrypt type 2 cryptor whose AES-128 key is a fixed 16-byte ASCII constant, the same for every
 * install and account.
 */
package app.codec;

import java.nio.charset.StandardCharsets;

/**
 * Encrypt type 2, for frames that need no ticket (handshake, getwid, anything before login): the
 * SDK's fixed default key. Ticket rows below version 8 were stored with it too.
 */
public class DefaultCodec extends KeyCryptor {
    private static final byte[] DEFAULT_KEY = "WnsDefaultKey#16".getBytes(StandardCharsets.US_ASCII);

    public DefaultCodec() {
        super((byte) 2, DEFAULT_KEY);
    }
}
