/*
 * Derives a per-app AES-128 key, the 16-byte MD5 digest of the package name, under type byte 0.
 */
package app.codec;

import android.content.Context;

/**
 * Ticket rows of version 8: values encrypted with a key made from the package name.
 */
public class ContextValueCodec extends KeyCryptor {
    public ContextValueCodec(Context context) {
        super((byte) 0, CryptoUtil.md5(context.getPackageName()));
    }
}
