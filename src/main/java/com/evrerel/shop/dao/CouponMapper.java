/*
 * Coupon queries keyed by member, coupon group, order amount and coupon id, besides the usual
 * primary-key writes; amounts are BigDecimal so money keeps its exact scale.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.Coupon;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CouponMapper {
    int deleteByPrimaryKey(Long id);

    int insert(Coupon record);

    int insertSelective(Coupon record);

    Coupon selectByPrimaryKey(Long id);

    /**
     * Returns one coupon or null; MyBatis throws if the query matches more than one row.
     */
    Coupon selectByCouponGroupIdsPrimaryKey(@Param("memberId") Long memberid, @Param("couponGroupId") Long couponGroupId, @Param("amount") BigDecimal amount);

    Coupon selectAvailableCouponIsOrNotByCouponGroupIdPrimaryKey(@Param("memberId") Long memberid, @Param("couponGroupId") Long couponGroupId, @Param("amount") BigDecimal amount, @Param("couponId") Long couponId);

    int updateByPrimaryKeySelective(Coupon record);

    int updateByPrimaryKey(Coupon record);

    List<Coupon> selectCouponsByMemberIdAndCouponGroupIdPrimaryKey(@Param("memberId") Long memberId, @Param("couponGroupId") Long couponGroupId);

    List<Coupon> selectCouponsByMemberIdAndIsUsedPrimaryKey(Long memberid);    // 根据用户id 获取卡劵使用和未使用的卡劵

    List<Coupon> selectCouponsByMemberIdAndNoUsedAndNoTimeOverPrimaryKey(Long memberId);

    List<Coupon> selectCouponsByMemberIdAndNoUsedAndTimeOverPrimaryKey(Long memberId);

    /**
     * Declared as ArrayList, so MyBatis builds that concrete type; an empty list, not null, comes
     * back on no match.
     */
    ArrayList<Coupon> selectByCouponGroupIdPrimaryKey(Long couponGroupId);

    ArrayList<Coupon> selectByCouponGroupIdToAvailableCouponPrimaryKey(@Param("memberId") Long memberId, @Param("couponGroupId") Long couponGroupId);

    /**
     * Passes the caller's available-coupon list to the SQL as a named parameter, along with a
     * type.
     */
    ArrayList<Coupon> selectByCouponGroupIdToNoGetCouponPrimaryKey(@Param("memberId") Long memberId, @Param("couponGroupId") Long couponGroupId, @Param("availableCoupons") ArrayList<Coupon> availableCoupons, @Param("type") Integer type);

    /**
     * Primitive int count; a null result would make MyBatis throw.
     */
    int selectAvilableCouponCountProvideGroupProvideId(@Param("id") Long id);
}
