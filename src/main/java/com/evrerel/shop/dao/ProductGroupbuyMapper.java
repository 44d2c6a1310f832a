/*
 * Declares MyBatis operations on ProductGroupbuy records: key-based CRUD, three paged listings
 * split into valid, invalid and will-valid sets, single lookups by id with a num argument or by
 * product and SKU, and limited listings.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.ProductGroupbuy;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ProductGroupbuyMapper {
	
    int deleteByPrimaryKey(Long id);

    int insert(ProductGroupbuy record);

    int insertSelective(ProductGroupbuy record);
    
    ProductGroupbuy selectByPrimaryKey(Long id);
    
    /**
     * Only this listing takes a groupLevel; the invalid and will-valid listings take just
     * lastIndex and interval.
     */
    List<ProductGroupbuy> selectByGroupBuyIdAndTypeValidPrimaryKey(@Param("groupLevel")int groupLevel, @Param("lastIndex")Long lastIndex, @Param("interval")Long interval);
    
    List<ProductGroupbuy> selectByGroupBuyIdAndTypeInvalidPrimaryKey(@Param("lastIndex")Long lastIndex, @Param("interval")Long interval);
    
    List<ProductGroupbuy> selectByGroupBuyIdAndTypeWillValidPrimaryKey(@Param("lastIndex")Long lastIndex, @Param("interval")Long interval);
    
    ProductGroupbuy selectByGroupBuyIdPrimaryKey(@Param("id")Long id, @Param("num")int num);
    
    ProductGroupbuy selectBySuperGroupBuyIdPrimaryKey(@Param("id")Long id, @Param("num")int num);
    
    ProductGroupbuy selectByProductIdPrimaryKey(@Param("productId")Long productId, @Param("skuId")Long skuId);
    
    /**
     * Single unannotated limit parameter, bound by MyBatis under any placeholder name.
     */
    List<ProductGroupbuy> selectByProductGroupbuysPrimaryKey(int limit);
    
    /**
     * limit is a primitive int, so a null Integer passed in throws on unboxing.
     */
    List<ProductGroupbuy> selectBySuperProductGroupbuysPrimaryKey(int limit);

    int updateByPrimaryKeySelective(ProductGroupbuy record);

    int updateByPrimaryKey(ProductGroupbuy record);
}
