/*
 * Identity codec: both directions return the very same array, null included, without copying it.
 */
package app.codec;

/**
 * Encrypt type 0: the body goes as it is.
 */
public class NoneCryptor extends BusiDataCodec {
    @Override
    public byte[] encode(byte[] data) {
        return data;
    }

    @Override
    public byte[] decode(byte[] data) {
        return data;
    }
}
