/*
 * Small string helpers: a blank check that treats null and whitespace-only text alike, and a
 * random alphanumeric generator drawing from one shared SecureRandom.
 */
package com.evrerel.shop.common.utils;

import java.security.SecureRandom;

public class StringUtils {

	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * True for a string with some non-space character.
	 */
	public static boolean isNotBlank(String str) {
		return str != null && !str.trim().isEmpty();
	}

	public static String getRandomStringByLength(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// Each character is picked uniformly from the 62 in CHARS; a length of 0 gives an
			// empty string.
			sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
