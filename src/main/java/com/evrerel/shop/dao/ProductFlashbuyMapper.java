/*
 * Declares MyBatis operations on ProductFlashbuy records: key-based CRUD, single lookups by
 * product and SKU or by id, and listings by category id or by flash-buy id with product id.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.ProductFlashbuy;

import java.util.ArrayList;

import org.apache.ibatis.annotations.Param;

public interface ProductFlashbuyMapper {
	
    int deleteByPrimaryKey(Long id);

    int insert(ProductFlashbuy record);

    int insertSelective(ProductFlashbuy record);

    ProductFlashbuy selectByPrimaryKey(Long id);
    
    ProductFlashbuy selectProductFlashbuysByProductId(@Param("productId")Long productId,@Param("skuId") Long skuId);
    
    ProductFlashbuy selectProductFlashbuysById(Long id);
    
    ArrayList<ProductFlashbuy> selectByCategoryFlashbuysPrimaryKey(Long categoryId);
    
    /**
     * productId is bound under the name product_id, which the mapped statement must use.
     */
    ArrayList<ProductFlashbuy> selectByFlashbuyIdAndProductIdPrimaryKey(@Param("id")Long id,@Param("product_id")Long productId);

    int updateByPrimaryKeySelective(ProductFlashbuy record);

    int updateByPrimaryKey(ProductFlashbuy record);
}
