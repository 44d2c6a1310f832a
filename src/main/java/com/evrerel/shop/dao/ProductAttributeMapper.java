/*
 * Declares delete, insert, select and update by primary key for ProductAttribute records, with
 * selective variants.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.ProductAttribute;

public interface ProductAttributeMapper {
	
    int deleteByPrimaryKey(Long id);

    int insert(ProductAttribute record);

    int insertSelective(ProductAttribute record);

    ProductAttribute selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ProductAttribute record);

    int updateByPrimaryKey(ProductAttribute record);
}
