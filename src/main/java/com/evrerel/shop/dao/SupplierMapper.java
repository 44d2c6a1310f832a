package com.evrerel.shop.dao;

import com.evrerel.shop.entity.Supplier;

/**
 * Declares insert, select, update and delete operations on Supplier records; select and delete
 * take a Long primary key.
 */
public interface SupplierMapper {
    int deleteByPrimaryKey(Long id);

    int insert(Supplier record);

    int insertSelective(Supplier record);

    Supplier selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(Supplier record);

    int updateByPrimaryKey(Supplier record);
}
