package com.evrerel.shop.dao;

import com.evrerel.shop.entity.CouponProvide;

/**
 * CRUD mapper for coupon provisions.
 */
public interface CouponProvideMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CouponProvide record);

    int insertSelective(CouponProvide record);

    CouponProvide selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CouponProvide record);

    int updateByPrimaryKey(CouponProvide record);

    /**
     * Returns a boxed Long, so null comes back when no group follows the member's cursor.
     */
    Long selectCouponProvideGroupId(Long couponProvideControl);

    /**
     * Returns null when no provision row exists.
     */
    Long selectCouponProvideMaxIdGroupId();
}
