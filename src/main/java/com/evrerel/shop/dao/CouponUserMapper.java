/*
 * Member-coupon records, looked up by primary key or by member id and coupon id together.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.CouponUser;

import org.apache.ibatis.annotations.Param;

public interface CouponUserMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CouponUser record);

    int insertSelective(CouponUser record);

    CouponUser selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CouponUser record);

    int updateByPrimaryKey(CouponUser record);

    CouponUser selectByMemberIdAndCouponIdPrimaryKey(@Param("memberId") Long memberId, @Param("couponId") Long couponId);

    /**
     * Same member and coupon pair, through a separately named query.
     */
    CouponUser selectByMemberIdAndCouponIdOccuyPrimaryKey(@Param("memberId") Long memberId, @Param("couponId") Long couponId);

    /**
     * Returns an int from a select, so a null result would make MyBatis throw.
     */
    int selectByMemberIdAndCouponIdAndNoUsedPrimaryKey(@Param("memberId") Long memberId, @Param("couponId") Long couponId);

}
