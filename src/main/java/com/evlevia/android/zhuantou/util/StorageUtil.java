/*
 * Gives the external storage root path and reports whether that storage is mounted.
 */
package com.evlevia.android.zhuantou.util;

import android.os.Environment;

import java.io.File;

public final class StorageUtil {
	/**
	 * 获取sdcard路径
	 */
	public static String getExternalStoragePath() {
		String strDir = Environment.getExternalStorageDirectory().getAbsolutePath().toString();

		// Ensures a trailing separator so callers can append file names directly.
		if (!strDir.endsWith(File.separator)) {
			strDir += File.separator;
		}

		return strDir;
	}

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState());
	}
}
