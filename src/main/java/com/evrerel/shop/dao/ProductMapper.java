/*
 * Declares MyBatis operations on Product records: key-based CRUD, and single lookups by id and
 * SKU, tag, like-product id or category. It also has paged listings named for sales, price, hits
 * and stock, group-buy rows returned as ProductAndGroupBuy, a name search, a same-category lookup
 * and a hits update.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.Product;
import com.evrerel.shop.process.entity.ProductAndGroupBuy;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ProductMapper {
	
    int deleteByPrimaryKey(Long id);

    int insert(Product record);

    int insertSelective(Product record);

    Product selectByPrimaryKey(Long id);
    
    Product selectBySkuIdPrimaryKey(@Param("id")Long id, @Param("skuId")Long skuId);
    
    ArrayList<ProductAndGroupBuy> selectByGroupBuyPrimaryKey(@Param("id")Long id, @Param("lastIndex")Long lastIndex, @Param("interval")Long interval);

    /**
     * This and the next three listings share one parameter shape: id, lastIndex, interval and an
     * int flag whose use is set in each mapped statement.
     */
    ArrayList<Product> selectBySalesPrimaryKey(@Param("id")Long id, @Param("lastIndex")Long lastIndex, @Param("interval")Long interval, @Param("flag")int flag);
    
    ArrayList<Product> selectByPricePrimaryKey(@Param("id")Long id, @Param("lastIndex")Long lastIndex, @Param("interval")Long interval, @Param("flag")int flag);

    ArrayList<Product> selectByHitsPrimaryKey(@Param("id")Long id, @Param("lastIndex")Long lastIndex, @Param("interval")Long interval, @Param("flag")int flag);

    ArrayList<Product> selectByHasStockPrimaryKey(@Param("id")Long id, @Param("lastIndex")Long lastIndex, @Param("interval")Long interval, @Param("flag")int flag);

    Product selectById(@Param("id")Long id, @Param("skuId")Long skuId);
    
    Product selectByProductIdSkuIdForProductDetail(@Param("productId")Long productId, @Param("skuId")Long skuId);
    
    Product selectByProductTagForProductDetail(Long tag);
    
    Product selectByLikeProductId(Long productId);
    
    Product selectCategoryProducts(Long categoryId);
    
    Product selectByLikeProductIdAndHasStock(@Param("id")Long id, @Param("quantity")Long quantity);
    
    List<Product> selectAllProduct(@Param("id")Long id, @Param("lastIndex")Long lastIndex, @Param("interval")Long interval);

    List<Product> selectByLike(@Param("name")String name, @Param("lastIndex")Long lastIndex, @Param("interval")Long interval);
    
    /**
     * productId is a primitive long; a null Long throws NullPointerException on unboxing.
     */
    List<Product> selectProductsSameCategory(long productId);

    int updateByPrimaryKeySelective(Product record);

    int updateByHitsPrimaryKeySelective(@Param("hits")long hits, @Param("id")Long id);

    int updateByPrimaryKey(Product record);
    
}
