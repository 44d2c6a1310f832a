/*
 * Declares insert, select, update and delete operations on SafeKey records; select and delete take
 * a Long primary key.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.SafeKey;

public interface SafeKeyMapper {
    int deleteByPrimaryKey(Long id);

    int insert(SafeKey record);

    int insertSelective(SafeKey record);

    SafeKey selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(SafeKey record);

    int updateByPrimaryKey(SafeKey record);
}
