/*
 * Static AES helpers shared by every KeyCryptor. encrypt puts a fresh random IV in front of the
 * ciphertext, and decrypt reads that IV back from the first 16 bytes, so the two only work as a
 * pair. Both turn a bad key or bad data into null instead of throwing. md5 supplies the 16-byte
 * keys that the value codecs derive.
 */
package app.codec;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a random 16-byte IV in front of the ciphertext.
 */
public final class CryptoUtil {
    /**
     * One shared generator, so each encrypt call draws a fresh IV from it.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptoUtil() {
    }

    /** Returns IV || ciphertext, or null if the key is unusable. */
    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key length picks the AES variant; a key of unsupported length throws
            // InvalidKeyException, which the catch turns into null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            // PKCS5 padding always adds 1 to 16 bytes: 20 bytes of data give a 32-byte body and a
            // 48-byte result, and exactly 16 bytes also give 32 and 48.
            byte[] body = cipher.doFinal(data);
            byte[] out = new byte[16 + body.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(body, 0, out, 16, body.length);
            return out;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Decrypts the first len bytes of data (IV || ciphertext); null when they do not decrypt. */
    public static byte[] decrypt(byte[] data, int len, byte[] key) {
        // 32 is the smallest valid input, 16 bytes of IV plus one 16-byte cipher block; len lets a
        // caller decrypt only a prefix of a larger buffer.
        if (data == null || key == null || len < 32 || len > data.length) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
            // A wrong key or corrupted data usually fails the padding check with
            // BadPaddingException and gives null; a length after the IV that is not a multiple of
            // 16 fails with IllegalBlockSizeException.
            return cipher.doFinal(data, 16, len - 16);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            // Java platforms are required to provide MD5, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
