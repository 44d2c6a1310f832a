/*
 * Declares SuperGroupbuyMember record operations by Long id, plus lookups by order id and by
 * group-buy and member ids.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.SuperGroupbuyMember;

import java.util.ArrayList;

import org.apache.ibatis.annotations.Param;

public interface SuperGroupbuyMemberMapper {
    int deleteByPrimaryKey(Long id);

    int insert(SuperGroupbuyMember record);

    int insertSelective(SuperGroupbuyMember record);

    SuperGroupbuyMember selectByPrimaryKey(Long id);

    /**
     * Reads a single record by order id; the next method takes the same key and returns every
     * matching row as a list.
     */
    SuperGroupbuyMember selectSuperGroupByByOrderIdPrimaryKey(@Param("orderId") Long orderId);
    ArrayList<SuperGroupbuyMember> selectSuperGroupByByOrderIdPrimaryKey1(@Param("orderId") Long orderId);

    SuperGroupbuyMember selectByGroupBuyIdAndMemberIdPrimaryKey(@Param("groupBuyId") Long groupBuyId,@Param("memberId") Long memberId);


    int updateByPrimaryKeySelective(SuperGroupbuyMember record);

    int updateByPrimaryKey(SuperGroupbuyMember record);
}
