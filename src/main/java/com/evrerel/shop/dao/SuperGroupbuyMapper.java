/*
 * Declares SuperGroupbuy record operations by Long id, plus one lookup by order id.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.SuperGroupbuy;

import org.apache.ibatis.annotations.Param;

public interface SuperGroupbuyMapper {
    int deleteByPrimaryKey(Long id);

    int insert(SuperGroupbuy record);

    int insertSelective(SuperGroupbuy record);

    SuperGroupbuy selectByPrimaryKey(Long id);


    /**
     * Returns a single record even though the name says List, so one order id must match at most
     * one row.
     */
    SuperGroupbuy selectSuperGroupbuyListByOrderIdPrimaryKey(@Param("orderId") Long orderId);


    int updateByPrimaryKeySelective(SuperGroupbuy record);

    int updateByPrimaryKey(SuperGroupbuy record);
}
