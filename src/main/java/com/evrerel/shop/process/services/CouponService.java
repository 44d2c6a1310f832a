package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.CouponGroupBean;
import com.evrerel.shop.process.entity.CouponsToUser;
import com.evrerel.shop.process.entity.ResponeseData;

public interface CouponService {
    /**
     * State is a boxed Long, so callers may pass null.
     */
    ResponeseData getCoupons(String memberId, Long state);
    ResponeseData getAllIsUsedCoupons(String memberId);
    /**
     * Three lookups split a member's coupons into used, unused and unexpired, and unused but
     * expired.
     */
    ResponeseData getAllNoUsedAndNoTimeOverCoupons(String memberId);
    ResponeseData getAllNoUsedAndTimeOverCoupons(String memberId);
    ResponeseData couponsByNewUser(String memberId);
    ResponeseData addCouponsToUser(CouponsToUser couponsToUser);
    /**
     * This is the single-coupon form of addCouponsToUser.
     */
    ResponeseData addCouponToUser(String memberId, Long couponId);
    /**
     * Both product lookups page by boxed Longs, so pageNo and pageSize may be null.
     */
    ResponeseData productsByCouponGroupId(String memberId, Long couponGroupId, Long pageNo, Long pageSize);
    ResponeseData productsByCouponId(String memberId, Long couponId, Long pageNo, Long pageSize);
    ResponeseData getAvailableCouponAndNoGetCoupon(String memberId, Long productId);
    /**
     * The whole lookup context arrives in one CouponGroupBean rather than as a member id.
     */
    ResponeseData getAvailableCoupon(CouponGroupBean couponGroupBean);
}
