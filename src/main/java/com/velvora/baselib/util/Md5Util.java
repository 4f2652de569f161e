/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters, two for each of
 * its 16 bytes.
 */
package com.velvora.baselib.util;

import java.security.MessageDigest;

public class Md5Util {
	private static final char[] hexDigits = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * MD5
	 */
	public static String md5(String str) {
		if (str == null)
			return null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			// The bytes come from the platform default charset, so the hash depends on it.
			messageDigest.update(str.getBytes());
			return new String(toHex(messageDigest.digest()));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 16进制字符数组
	 */
	protected static char[] toHex(byte[] bytes) {
		final int n = bytes.length;
		final char[] result = new char[n << 1];
		int j = 0;

		for (int i = 0; i < n; i++) {
			// Masking before the shift keeps negative bytes in range: byte -1 gives 0xF0 >>> 4 =
			// 15 and 0x0F & -1 = 15, so "ff".
			result[j++] = hexDigits[(0xF0 & bytes[i]) >>> 4];
			result[j++] = hexDigits[0x0F & bytes[i]];
		}

		return result;
	}
}
