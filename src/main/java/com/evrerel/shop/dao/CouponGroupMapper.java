package com.evrerel.shop.dao;

import com.evrerel.shop.entity.CouponGroup;

import java.math.BigDecimal;

import org.apache.ibatis.annotations.Param;

/**
 * CRUD mapper for coupon groups.
 */
public interface CouponGroupMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CouponGroup record);

    int insertSelective(CouponGroup record);

    CouponGroup selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CouponGroup record);

    int updateByPrimaryKey(CouponGroup record);

    /**
     * Finds a group for a member, an order amount and a coupon group id; the amount is a BigDecimal
     * so money values keep exact scale.
     */
    CouponGroup selectCouponGroupByCouponGroupIdsPrimaryKey(@Param("memberId") Long memberId, @Param("amount") BigDecimal amount, @Param("id") Long couponGroupId);

}
