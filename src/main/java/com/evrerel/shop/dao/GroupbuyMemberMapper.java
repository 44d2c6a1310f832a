/*
 * Declares MyBatis operations on GroupbuyMember records: key-based CRUD, a bulk delete by
 * group-buy list id, single lookups by order or by member plus list, and listings by id and
 * member. Arguments are bound under their @Param names.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.GroupbuyMember;

import java.util.ArrayList;

import org.apache.ibatis.annotations.Param;

public interface GroupbuyMemberMapper {
	
    int deleteByPrimaryKey(Long id);
    
    int deleteByListPrimaryKey(@Param("pgblistid")Long groupbuyListId);

    int insert(GroupbuyMember record);

    int insertSelective(GroupbuyMember record);

    GroupbuyMember selectByPrimaryKey(Long id);

    /**
     * orderId is a primitive long, so passing a null Long throws NullPointerException on unboxing
     * before the query runs.
     */
    GroupbuyMember selectByOrderIdPrimaryKey(@Param("orderId")long orderId);
    
    GroupbuyMember selectByMemberAndGroupBuyListIdPrimaryKey(@Param("memberId")Long memberId,@Param("groupBuyListId")Long groupBuyListId);
    
    ArrayList<GroupbuyMember> selectByPGBNOMemberIdPrimaryKey(@Param("id")Long id,@Param("memberId")Long memberId);
    
    ArrayList<GroupbuyMember> selectByPgbnumMemberIdPrimaryKey(@Param("id")Long id,@Param("memberId")Long memberId);
    
    ArrayList<GroupbuyMember> selectByMemberIdPrimaryKey(@Param("id") Long id, @Param("lastIndex") Long lastIndex, @Param("interval")Long interval);
    
    int updateByPrimaryKeySelective(GroupbuyMember record);
    
    int updateByIsShowPrimaryKeySelective(GroupbuyMember record);
    
    int updateByPrimaryKey(GroupbuyMember record);
}
