/*
 * Couples an encrypt type byte with an AES key and sends both directions through CryptoUtil. The
 * key array is kept by reference, so a caller that changes it also changes this cryptor's output.
 */
package app.codec;

/**
 * Encrypts with a key through {@link CryptoUtil}; type is the frame's encrypt type (1 = B2 session
 * key, 2 = the default key, 3 = a shared ticket's key).
 */
public class KeyCryptor extends BusiDataCodec {
    private final byte type;
    private final byte[] key;

    public KeyCryptor(byte type, byte[] key) {
        this.type = type;
        this.key = key;
    }

    public byte getType() {
        return type;
    }

    @Override
    public byte[] encode(byte[] data) {
        return CryptoUtil.encrypt(data, key);
    }

    @Override
    public byte[] decode(byte[] data) {
        // Decrypts the whole array as IV followed by ciphertext; input shorter than 32 bytes gives
        // null.
        return data == null ? null : CryptoUtil.decrypt(data, data.length, key);
    }
}
