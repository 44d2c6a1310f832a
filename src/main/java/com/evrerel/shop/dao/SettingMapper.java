/*
 * Declares insert, select, update and delete operations on Setting records; select and delete take
 * a Long primary key.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.Setting;

public interface SettingMapper {
    int deleteByPrimaryKey(Long id);

    int insert(Setting record);

    int insertSelective(Setting record);

    Setting selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(Setting record);

    int updateByPrimaryKey(Setting record);
}
