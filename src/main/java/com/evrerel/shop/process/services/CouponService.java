package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.CouponGroupBean;
import com.evrerel.shop.process.entity.CouponsToUser;
import com.evrerel.shop.process.entity.ResponeseData;

public interface CouponService {
    ResponeseData getCoupons(String token, Long couponGroupId);
    ResponeseData getAllIsUsedCoupons(String token);
    /**
     * Three lookups split a member's coupons into used, unused and unexpired, and unused but
     * expired.
     */
    ResponeseData getAllNoUsedAndNoTimeOverCoupons(String token);
    ResponeseData getAllNoUsedAndTimeOverCoupons(String token);
    ResponeseData couponsByNewUser(String token);
    ResponeseData addCouponsToUser(CouponsToUser couponsToUser);
    /**
     * This is the single-coupon form of addCouponsToUser.
     */
    ResponeseData addCouponToUser(String token, Long couponId);
    /**
     * Both product lookups page by boxed Longs, so lastIndex and interval may be null.
     */
    ResponeseData productsByCouponGroupId(String token, Long couponGroupId, Long lastIndex, Long interval);
    ResponeseData productsByCouponId(String token, Long couponId, Long lastIndex, Long interval);
    ResponeseData getAvailableCouponAndNoGetCoupon(String token, Long couponGroupId);
    /**
     * The whole lookup context, token included, arrives in one CouponGroupBean.
     */
    ResponeseData getAvailableCoupon(CouponGroupBean couponGroupBean);
}
