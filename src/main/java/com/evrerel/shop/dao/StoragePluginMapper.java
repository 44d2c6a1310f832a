/*
 * Declares insert, select, update and delete on StoragePlugin records keyed by a String id, with a
 * third full-update variant named WithBLOBs.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.StoragePlugin;

public interface StoragePluginMapper {
    int deleteByPrimaryKey(String id);

    int insert(StoragePlugin record);

    int insertSelective(StoragePlugin record);

    StoragePlugin selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(StoragePlugin record);

    int updateByPrimaryKeyWithBLOBs(StoragePlugin record);

    int updateByPrimaryKey(StoragePlugin record);
}
