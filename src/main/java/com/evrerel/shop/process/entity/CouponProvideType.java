/*
 * Annotation type that holds one constant: NEWUSER, coded as 1L.
 */
package com.evrerel.shop.process.entity;

public @interface CouponProvideType {
	Long NEWUSER  = 1L;
}
