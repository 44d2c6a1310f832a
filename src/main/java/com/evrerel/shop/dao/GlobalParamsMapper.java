/*
 * Primary-key create, read, update and delete for global parameter records; writes return affected
 * row counts.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.GlobalParams;

public interface GlobalParamsMapper {
    int deleteByPrimaryKey(Long id);

    int insert(GlobalParams record);

    int insertSelective(GlobalParams record);

    GlobalParams selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(GlobalParams record);

    int updateByPrimaryKey(GlobalParams record);
}
