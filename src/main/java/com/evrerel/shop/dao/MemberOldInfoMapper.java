/*
 * Reads and writes Member objects through key-based CRUD, a lookup by Weixin open id and an update
 * keyed by that open id.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.Member;

public interface MemberOldInfoMapper {
	
    int deleteByPrimaryKey(Long id);

    int insert(Member record);

    int insertSelective(Member record);

    Member selectByPrimaryKey(Long id);

    Member selectByWeixinOpenId(String id);

    int updateByPrimaryKeySelective(Member record);

    int updateByPrimaryKey(Member record);

    int updateByWeixinOpenId(Member record);
    
}
