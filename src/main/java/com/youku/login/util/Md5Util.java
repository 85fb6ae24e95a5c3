/*
 * Hashes a byte array with MessageDigest and returns the digest as lowercase hex, or null when the
 * algorithm lookup throws.
 */
package com.youku.login.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	static char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
			'9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String md5(byte[] source) {
		String s = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			digest.reset();
			digest.update(source);
			byte tmp[] = digest.digest();
			s = toHexString(tmp);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return s;

	}

	/**
	 * Reads exactly the first 16 bytes, so a shorter digest throws ArrayIndexOutOfBoundsException.
	 * Each byte becomes two characters, high nibble first: 0xA3 becomes "a3".
	 */
	private static String toHexString(byte[] tmp) {
		char str[] = new char[16 * 2];
		int k = 0;
		for (int i = 0; i < 16; i++) {
			byte b = tmp[i];
			str[k++] = HEX_DIGITS[b >>> 4 & 0xf];
			str[k++] = HEX_DIGITS[b & 0xf];
		}
		return new String(str);
	}
}
