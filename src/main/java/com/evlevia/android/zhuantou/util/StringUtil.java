package com.evlevia.android.zhuantou.util;

/**
 * Utility methods for String.
 */
public final class StringUtil {

	/**
	 * Test if the string is null or empty.
	 *
	 * @param str
	 *            the string
	 * @return whether the string is null or empty
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
