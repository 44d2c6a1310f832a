/*
 * Coupon usage state codes: unused is 0, used 1, occupied 2.
 */
package com.evrerel.shop.process.entity;

public @interface CouponUserType {
	int ISUSED  = 1;
	int NOUSED = 0;
	int OCCUPY =2;
	 
}
