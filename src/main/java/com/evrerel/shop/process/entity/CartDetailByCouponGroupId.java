/*
 * Groups cart details under one coupon group id.
 */
package com.evrerel.shop.process.entity;

import java.util.ArrayList;

public class CartDetailByCouponGroupId {

 private Long  couponGroupId;
 
 /**
  * Starts empty and is never reassigned, so getCartDetails never returns null.
  */
 private ArrayList<CartDetail> cartDetails =new ArrayList<>();

 
public Long getCouponGroupId() {
	return couponGroupId;
}

public void setCouponGroupId(Long couponGroupId) {
	this.couponGroupId = couponGroupId;
}

public ArrayList<CartDetail> getCartDetails() {
	return cartDetails;
}

/**
 * Appends one detail rather than replacing the list; repeated calls accumulate, and duplicates are
 * kept.
 */
public void setCartDetails(CartDetail cartDetail) {
	this.cartDetails.add(cartDetail);
}
 
 
}
