/*
 * Pairs a token with a list of coupon group id and amount entries. The list is null until set, and
 * the getter and setter share the caller's list instance.
 */
package com.evrerel.shop.process.entity;

import java.util.ArrayList;

public class CouponGroupBean {

	private String token;
	private ArrayList<GouponGroupIdAndAmount> gouponGroupIdAndAmounts;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public ArrayList<GouponGroupIdAndAmount> getGouponGroupIdAndAmounts() {
		return gouponGroupIdAndAmounts;
	}

	public void setGouponGroupIdAndAmounts(ArrayList<GouponGroupIdAndAmount> gouponGroupIdAndAmounts) {
		this.gouponGroupIdAndAmounts = gouponGroupIdAndAmounts;
	}

	
}
