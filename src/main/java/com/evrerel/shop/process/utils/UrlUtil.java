package com.evrerel.shop.process.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class UrlUtil {

	/**
	 * Appends the parameters as a query; the values are taken as they are, already encoded.
	 */
	public static String getCompleteUrl(String url, Map<String, String> params) {
		StringBuilder sb = new StringBuilder(url);
		// A URL that already has a query gets & before the first parameter.
		char separator = url.contains("?") ? '&' : '?';
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// A null value gives "name=" with nothing after it.
			sb.append(separator).append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
			separator = '&';
		}
		return sb.toString();
	}

	/**
	 * The body of a GET, or null when the server cannot be read.
	 */
	public static String getData(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// A non-2xx status throws here and ends in null.
			return read(connection.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String read(InputStream in) throws java.io.IOException {
		// The given stream is closed here, even when reading fails.
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			input.transferTo(out);
			// The body is read as UTF-8, whatever charset the server declares.
			return out.toString(StandardCharsets.UTF_8);
		}
	}
}
