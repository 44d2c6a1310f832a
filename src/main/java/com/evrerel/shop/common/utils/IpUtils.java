package com.evrerel.shop.common.utils;

import javax.servlet.http.HttpServletRequest;

public class IpUtils {

	/**
	 * The client's address: the first one a proxy names, else the peer's.
	 */
	public static String getIpAddr(HttpServletRequest request) {
		String ip = request.getHeader("X-Forwarded-For");
		if (StringUtils.isNotBlank(ip) && !"unknown".equalsIgnoreCase(ip)) {
			// When the header lists several hops separated by commas, only the first is returned,
			// trimmed of spaces.
			return ip.split(",")[0].trim();
		}
		return request.getRemoteAddr();
	}
}
