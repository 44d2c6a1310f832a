/*
 * Primary-key access to area records; inserts, updates and deletes report how many rows they
 * changed.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.Area;

public interface AreaMapper {
    int deleteByPrimaryKey(Long id);

    int insert(Area record);

    int insertSelective(Area record);

    Area selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(Area record);

    int updateByPrimaryKeyWithBLOBs(Area record);

    int updateByPrimaryKey(Area record);
}
