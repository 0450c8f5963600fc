/*
 * AES helpers that derive a 128-bit key from a key string, encrypt text to an uppercase hex string
 * and decrypt such a hex string back to text. Both directions use generateKey, so a value decrypts
 * only with the same key string on a device that takes the same API-level branch there. If the
 * cipher step throws, encrypt returns an empty hex string and decrypt returns an empty string.
 */
package com.evlevia.android.zhuantou.crypto;

import android.os.Build;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {
	/**
	 * 加密
	 * 
	 * @param key
	 *            密匙
	 * @param cleartext
	 *            加密的内容
	 * @return 十六进制密文
	 */
	public static String encrypt(String key, String cleartext) {
		byte[] result = new byte[0];
		try {
			byte[] rawKey = generateKey(key.getBytes());
			byte[] clear = cleartext.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			result = cipher.doFinal(clear);
		} catch (Exception e) {
		}
		return toHex(result);
	}

	/**
	 * 自定义keyGen
	 * 
	 * @param seed
	 *            种子
	 * @return 密钥
	 * @throws Exception
	 */
	private static byte[] generateKey(byte[] seed) throws Exception {
		KeyGenerator keyGen = KeyGenerator.getInstance("AES");
		SecureRandom secureRandom = null;
		// 适配4.2以上
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// On API 17 and above the key is the first 16 bytes of the seed's SHA-256 digest,
			// which is a 128-bit AES key; the SHA1PRNG-seeded KeyGenerator below runs only on
			// older versions.
			return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16);
		} else {
			secureRandom = SecureRandom.getInstance("SHA1PRNG");
		}
		secureRandom.setSeed(seed);
		keyGen.init(128, secureRandom);
		SecretKey key = keyGen.generateKey();
		byte[] encodedformat = key.getEncoded();
		return encodedformat;
	}

	/**
	 * 解密
	 * 
	 * @param key
	 *            密匙
	 * @param encrypted
	 *            解密的内容
	 * @return 明文
	 */
	public static String decrypt(String key, String encrypted) {
		byte[] result = new byte[0];
		// Each pair of hex digits becomes one byte, so "0AFF" gives {0x0A, (byte) 0xFF}. An odd
		// trailing character is ignored, and a non-hex pair throws NumberFormatException outside
		// the try block.
		byte[] raw = new byte[encrypted.length() / 2];
		for (int i = 0; i < raw.length; i++) {
			raw[i] = Integer.valueOf(encrypted.substring(i * 2, i * 2 + 2),
					16).byteValue();
		}
		try {
			byte[] rawKey = generateKey(key.getBytes());
			SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			result = cipher.doFinal(raw);
		} catch (Exception e) {
		}
		return new String(result);
	}

	/**
	 * Writes each byte as two uppercase hex digits, high nibble first, so the byte 0xA5 becomes
	 * "A5"; null gives an empty string.
	 */
	private static String toHex(byte[] buf) {
		String result = "";
		if (buf == null) {
			result = "";
		} else {
			StringBuffer stringBuffer = new StringBuffer(buf.length * 2);
			for (int i = 0; i < buf.length; i++) {
				stringBuffer
						.append("0123456789ABCDEF".charAt((buf[i] >> 4) & 0x0f))
						.append("0123456789ABCDEF".charAt(buf[i] & 0x0f));
			}
			result = stringBuffer.toString();
		}
		return result;
	}
}
