/*
 * Declares delete, insert, select and update by primary key for MemberReceiveAddress records, with
 * selective insert and update variants.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.MemberReceiveAddress;

public interface MemberReceiveAddressMapper {
    int deleteByPrimaryKey(Long id);

    int insert(MemberReceiveAddress record);

    int insertSelective(MemberReceiveAddress record);

    MemberReceiveAddress selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(MemberReceiveAddress record);

    int updateByPrimaryKey(MemberReceiveAddress record);
}
