/*
 * Coupon-product-group records, read by own id, by coupon group id as a list, or by coupon id as
 * one row.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.CouponProductGroup;

import java.util.ArrayList;

public interface CouponProductGroupMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CouponProductGroup record);

    int insertSelective(CouponProductGroup record);

    CouponProductGroup selectByPrimaryKey(Long id);

    ArrayList<CouponProductGroup> selectByCouponGroupIdPrimaryKey(Long id);


    int updateByPrimaryKeySelective(CouponProductGroup record);

    int updateByPrimaryKey(CouponProductGroup record);

    /**
     * Null when no row matches; several rows make MyBatis throw.
     */
    CouponProductGroup selectByCouponIdPrimaryKey(Long id);
}
