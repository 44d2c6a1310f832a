/*
 * Primary-key create, read, update and delete for coupon-provide-to-coupon-group records; writes
 * return affected row counts.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.CouponProvideCouponGroup;

public interface CouponProvideCouponGroupMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CouponProvideCouponGroup record);

    int insertSelective(CouponProvideCouponGroup record);

    /**
     * Null for an unknown id.
     */
    CouponProvideCouponGroup selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CouponProvideCouponGroup record);

    int updateByPrimaryKey(CouponProvideCouponGroup record);
}
