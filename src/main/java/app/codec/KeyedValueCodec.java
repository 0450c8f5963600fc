/*
 * The key is the MD5 of the package name joined to the account, e.g. "com.app" and "42" hash
 * "com.app42"; a null account is joined as "null".
 */
package app.codec;

import android.content.Context;

/**
 * Ticket rows of versions 9 to 15: values encrypted with a key made from the package name and
 * the account.
 */
public class KeyedValueCodec extends KeyCryptor {
    public KeyedValueCodec(Context context, String account) {
        super((byte) 0, CryptoUtil.md5(context.getPackageName() + account));
    }
}
