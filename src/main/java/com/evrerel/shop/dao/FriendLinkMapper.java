/*
 * Primary-key create, read, update and delete for friend links; writes return how many rows
 * changed.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.FriendLink;

public interface FriendLinkMapper {
    int deleteByPrimaryKey(Long id);

    int insert(FriendLink record);

    int insertSelective(FriendLink record);

    FriendLink selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(FriendLink record);

    int updateByPrimaryKey(FriendLink record);
}
