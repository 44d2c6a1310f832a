/*
 * Declares MyBatis operations on Order records: paged listings of a member's orders, lookups by id
 * with or without a member, by child id and by serial number, key-based CRUD, and an update of the
 * refund reason.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.Order;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OrderMapper {
	
	//分页返回会员的订单块列表
	ArrayList<Order> selectOrderChildsByMemberId(@Param("memberId")Long memberId, @Param("lastIndex")Long lastIndex, @Param("interval")Long interval);

 	/**
 	 * memberId is a primitive long, so a null Long throws NullPointerException during unboxing.
 	 */
 	Order selectByPrimaryKey(@Param("id") Long id,@Param("memberId") long memberId);

	Order selectByIdPrimaryKey(@Param("id") Long id);
	
    Order selectByOrderChildIdPrimaryKey(@Param("id") Long id);
    
    Order selectOrderBySn(String orderSn);
    
    long selectBySn(String orderSn);
	

    int deleteByPrimaryKey(Long id);

    int insert(Order record);

    int insertSelective(Order record);
    
    List<Order> selectOrdersByMemberId(@Param("memberId")Long memberId, @Param("lastIndex")Long lastIndex, @Param("interval")  Long interval);

    int updateByPrimaryKeySelective(Order record);
    
    int updateRefundReasonPrimaryKeySelective(@Param("memberId")Long memberId,@Param("id")Long id,@Param("refundReasonId") long refundReasonId);

    int updateByPrimaryKey(Order record);
   
}
