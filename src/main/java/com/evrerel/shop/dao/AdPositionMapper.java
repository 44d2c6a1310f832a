/*
 * Create, read, update and delete by primary key for ad positions; the write methods return the
 * affected row count.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.AdPosition;

public interface AdPositionMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdPosition record);

    int insertSelective(AdPosition record);

    AdPosition selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdPosition record);

    int updateByPrimaryKeyWithBLOBs(AdPosition record);

    int updateByPrimaryKey(AdPosition record);
}
