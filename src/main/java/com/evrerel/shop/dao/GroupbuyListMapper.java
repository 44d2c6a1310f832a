/*
 * Declares MyBatis operations on GroupbuyList records: key-based delete, insert, lookup and
 * update, plus lookups by order id, one of them scoped to a member.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.GroupbuyList;

import org.apache.ibatis.annotations.Param;

public interface GroupbuyListMapper {
	
    int deleteByPrimaryKey(Long id);

    int insert(GroupbuyList record);

    int insertSelective(GroupbuyList record);

    GroupbuyList selectByPrimaryKey(Long id);
    
    GroupbuyList selectGroupbuyListByOrderIdPrimaryKey(@Param("orderId")Long orderId);
    
    GroupbuyList selectByOrderIdPrimaryKey(@Param("orderId")Long orderId,@Param("memberId")Long memberId);
    
    /**
     * Returns a primitive long, so MyBatis throws instead of returning null when the statement
     * yields no value.
     */
    long selectByGroupbuyIdAndCaptionPrimaryKey(@Param("id")Long id);
    
    int selectByGroupbuyIdAndCaptainPrimaryKey(Long id);

    int updateByPrimaryKeySelective(GroupbuyList record);

    int updateByPrimaryKey(GroupbuyList record);
}
