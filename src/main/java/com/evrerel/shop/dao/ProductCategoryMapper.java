/*
 * Declares MyBatis operations on ProductCategory records: key-based CRUD, argument-free listings
 * of categories and flash-buy categories, and a listing that takes an interval.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.ProductCategory;

import java.util.ArrayList;

import org.apache.ibatis.annotations.Param;

public interface ProductCategoryMapper {
	
    int deleteByPrimaryKey(Long id);

    int insert(ProductCategory record);

    int insertSelective(ProductCategory record);

    ProductCategory selectByPrimaryKey(Long id);
    
    ArrayList<ProductCategory> selectAllPrimaryKey();
    
    ArrayList<ProductCategory> selectFlashBuyCategoryPrimaryKey();
    
    /**
     * interval is a primitive int, so it can never be null here.
     */
    ArrayList<ProductCategory> selectCategorysPrimaryKey(@Param("interval")int interval);

    int updateByPrimaryKeySelective(ProductCategory record);

    int updateByPrimaryKey(ProductCategory record);
}
