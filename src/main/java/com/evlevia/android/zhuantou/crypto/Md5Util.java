/*
 * Computes the MD5 digest of a string's bytes in the platform default charset and returns it as 32
 * lowercase hex characters, or null if MD5 is unavailable.
 */
package com.evlevia.android.zhuantou.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
	public static String md5(String clearString) {
		String result = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(clearString.getBytes());
			byte[] bytes = messageDigest.digest();
			StringBuilder hexString = new StringBuilder();
			for (byte _byte : bytes) {
				String hex = Integer.toHexString(0xFF & _byte);
				// Integer.toHexString drops leading zeros, so the byte 0x0F yields "f" and is
				// padded here to "0f".
				if (hex.length() == 1) {
					hexString.append('0');
				}
				hexString.append(hex);
			}
			result = hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}
}
