/*
 * Primary-key access to page-control records, plus a lookup by product id.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.ControllPage;

public interface ControllPageMapper {
    int deleteByPrimaryKey(Long id);

    int insert(ControllPage record);

    int insertSelective(ControllPage record);

    ControllPage selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ControllPage record);

    int updateByPrimaryKey(ControllPage record);

    /**
     * Takes a primitive long, so a null Long passed in throws NullPointerException on unboxing.
     */
    ControllPage selectByProductIdPrimaryKey(long id);
}
