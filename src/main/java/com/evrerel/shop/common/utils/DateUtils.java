package com.evrerel.shop.common.utils;

import java.util.Date;

public class DateUtils {

	/**
	 * True when the date is past.
	 */
	public static boolean compareData(Date date) {
		// The current time is read at each call. Date.before is strict, so an equal instant is not
		// past, and a null date throws.
		return date.before(new Date());
	}
}
