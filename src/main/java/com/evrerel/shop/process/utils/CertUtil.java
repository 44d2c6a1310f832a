package com.evrerel.shop.process.utils;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.ResourceBundle;

/**
 * Calls to WeChat Pay that need the merchant certificate (a PKCS12 file whose password is the
 * merchant id; its path is wx_pay_cert_path in weixin.properties).
 */
public class CertUtil {

	/**
	 * POSTs the XML and answers the reply, or null when the call fails.
	 */
	public static String postData(String url, String xml) {
		try {
			javax.net.ssl.SSLSocketFactory socketFactory = null;
			// Only https URLs load the certificate, and any other URL is posted without one.
			if (url.startsWith("https")) {
				KeyStore keyStore = KeyStore.getInstance("PKCS12");
				// The file is read on every call and closed afterwards.
				try (InputStream in = new FileInputStream(ResourceBundle.getBundle("weixin").getString("wx_pay_cert_path"))) {
					keyStore.load(in, WxPayConfig.mch_id.toCharArray());
				}
				KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				// The key's password is the same merchant id as the store's.
				keyManagers.init(keyStore, WxPayConfig.mch_id.toCharArray());
				SSLContext context = SSLContext.getInstance("TLS");
				// Null trust managers leave the check of the server to the JVM's default trust
				// store.
				context.init(keyManagers.getKeyManagers(), null, null);
				socketFactory = context.getSocketFactory();
			}
			return PayUtil.post(url, xml, socketFactory);
		} catch (Exception e) {
			// Failures are only logged, so callers must handle null.
			e.printStackTrace();
			return null;
		}
	}
}
