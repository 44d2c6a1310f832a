package com.evrerel.shop.process.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class AESUtil {

	/**
	 * WeChat Pay's refund notice: req_info is AES-256-ECB, keyed by the lower-case MD5 of the API key.
	 */
	public static String decryptData(String base64Data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The key is the 32 hex characters of the MD5 taken as bytes, which makes 32 bytes and so
		// AES-256, not the 16 raw digest bytes.
		byte[] key = MD5Util.MD5Encode(WxPayConfig.key, "UTF-8").getBytes(StandardCharsets.UTF_8);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		return new String(cipher.doFinal(Base64.getDecoder().decode(base64Data)), StandardCharsets.UTF_8);
	}

	/**
	 * WeChat's user data: AES-128-CBC, keyed by the session key, all three in Base64.
	 */
	public static String decryptUserData(String encryptedData, String sessionKey, String iv) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The session key decodes to 16 bytes, giving AES-128. The iv must also decode to 16
		// bytes, or init throws.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(sessionKey), "AES"),
				new IvParameterSpec(Base64.getDecoder().decode(iv)));
		return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData)), StandardCharsets.UTF_8);
	}
}
