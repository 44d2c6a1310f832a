package com.evrerel.shop.process.utils;

import java.security.MessageDigest;

public class MD5Util {

	/**
	 * Lower-case hex MD5 of the text in the given charset (the platform's when null).
	 */
	public static String MD5Encode(String origin, String charsetname) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = charsetname == null ? md.digest(origin.getBytes()) : md.digest(origin.getBytes(charsetname));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking to 0-255 gives each byte exactly two hex digits; for example, -1 gives
				// ff.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// An unknown charset name comes out as an unchecked exception.
			throw new IllegalStateException(e);
		}
	}
}
