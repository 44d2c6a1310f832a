/*
 * Holds two coupon lists, the coupons available to the user and the coupons not yet got. Both are
 * null until set, and each setter stores the list it is passed.
 */
package com.evrerel.shop.process.entity;

import com.evrerel.shop.entity.Coupon;

import java.util.ArrayList;

public class CouponBean {

	private ArrayList<Coupon> availableCoupons;
	private ArrayList<Coupon> noGetCoupon;

	public ArrayList<Coupon> getAvailableCoupons() {
		return availableCoupons;
	}

	public void setAvailableCoupons(ArrayList<Coupon> availableCoupons) {
		this.availableCoupons = availableCoupons;
	}

	public ArrayList<Coupon> getNoGetCoupon() {
		return noGetCoupon;
	}

	public void setNoGetCoupon(ArrayList<Coupon> noGetCoupon) {
		this.noGetCoupon = noGetCoupon;
	}


}
