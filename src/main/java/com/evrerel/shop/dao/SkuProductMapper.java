/*
 * Declares the queries and updates on SkuProduct rows. Methods with more than one argument bind
 * each argument by its @Param string, so the SQL mapping must use those exact strings and not the
 * Java parameter names. The sorted listings come in two sets of four. Each takes the same id,
 * lastIndex, interval and flag inputs.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.SkuProduct;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SkuProductMapper {
    int deleteByPrimaryKey(Long id);
    int insert(SkuProduct record);
    int insertSelective(SkuProduct record);
    /**
     * Binds the product argument as product_id, while the spec-stock lookups below bind it as
     * productId; each method's SQL must use that method's own name.
     */
    SkuProduct selectByPrimaryKey(@Param("id") Long id,@Param("product_id") Long productId);
    int selectByAllHasStockPricePrimaryKey(@Param("id") Long id);

    /**
     * Looks up one row by product and three spec values. The return is a single object, so the
     * query must yield at most one row for these inputs.
     */
    SkuProduct selectBySpecPrimaryKey(@Param("product_id") Long productId,
                                      @Param("value1")String value1,
                                      @Param("value2") String value2,
                                      @Param("value3") String value3);

    /**
     * sp1 to sp3 name the specs; the values of sp1 in stock are listed where sp2 is value.
     */
    ArrayList<String> selectStockBySpecPrimaryKey(@Param("productId") Long productId,
                                                  @Param("sp1")String sp1,
                                                  @Param("sp2") String sp2,
                                                  @Param("sp3") String sp3,
                                                  @Param("value") String value);
    /**
     * Same as the stock lookup above, but where sp2 is value1 and sp3 is value2.
     */
    ArrayList<String> selectNewStockBySpecPrimaryKey(@Param("productId") Long productId,
                                                  @Param("sp1")String sp1,
                                                  @Param("sp2") String sp2,
                                                  @Param("sp3") String sp3,
                                                  @Param("value1") String value1,
                                                  @Param("value2") String value2);

    /**
     * The four listings from here share one shape: an id, a lastIndex and interval pair, and an
     * int flag. Because flag is primitive it is always bound and cannot be null, while the Long
     * arguments can be.
     */
    ArrayList<SkuProduct> selectByPricePrimaryKey(
            @Param("id")Long id,
            @Param("lastIndex")Long lastIndex,
            @Param("interval")Long interval,
            @Param("flag")int flag);
    ArrayList<SkuProduct> selectBySalesPrimaryKey(
            @Param("id")Long id,
            @Param("lastIndex")Long lastIndex,
            @Param("interval")Long interval,
            @Param("flag")int flag);
    ArrayList<SkuProduct> selectByHitsPrimaryKey(
            @Param("id")Long id,
            @Param("lastIndex")Long lastIndex,
            @Param("interval")Long interval,
            @Param("flag")int flag);
    ArrayList<SkuProduct> selectByHasStockPrimaryKey(
            @Param("id")Long id,
            @Param("lastIndex")Long lastIndex,
            @Param("interval")Long interval,
            @Param("flag")int flag);
    /**
     * Takes the same lastIndex and interval pair, but is keyed by a coupon group id and has no
     * flag argument.
     */
    ArrayList<SkuProduct> selectByCouponGroupIdPrimaryKey(
            @Param("couponGroupId")Long couponGroupId,
            @Param("lastIndex")Long lastIndex,
            @Param("interval")Long interval);

    /**
     * Returns List where the other listings return ArrayList, and also takes no flag.
     */
    List<SkuProduct> selectAllProduct(@Param("id")Long id,
                                      @Param("lastIndex")Long lastIndex,
                                      @Param("interval")Long interval);

    /**
     * A second set of four listings with the same arguments as the first; callers choose the set
     * by which method they call, not by any argument.
     */
    ArrayList<SkuProduct> selectByMainSkuIdToPricePrimaryKey(
            @Param("id")Long id,
            @Param("lastIndex")Long lastIndex,
            @Param("interval")Long interval,
            @Param("flag")int flag);
    ArrayList<SkuProduct> selectByMainSkuIdToSalesPrimaryKey(
            @Param("id")Long id,
            @Param("lastIndex")Long lastIndex,
            @Param("interval")Long interval,
            @Param("flag")int flag);
    ArrayList<SkuProduct> selectByMainSkuIdToHitsPrimaryKey(
            @Param("id")Long id,
            @Param("lastIndex")Long lastIndex,
            @Param("interval")Long interval,
            @Param("flag")int flag);
    ArrayList<SkuProduct> selectByMainSkuIdToHasStockPrimaryKey(
            @Param("id")Long id,
            @Param("lastIndex")Long lastIndex,
            @Param("interval")Long interval,
            @Param("flag")int flag);
    List<SkuProduct> selectByMainSkuIdToAllProduct(@Param("id")Long id,
                                      @Param("lastIndex")Long lastIndex,
                                      @Param("interval")Long interval);
    /**
     * Writes stock and sales for the row matched by product_id and sku_id together; the int result
     * reports how many rows the statement changed.
     */
    int updateStock(@Param("stock")Long stock,@Param("sales")Long sales,@Param("product_id")Long product_id,@Param("sku_id")Long sku_id);
    int updateByPrimaryKeySelective(SkuProduct record);



    int updateByPrimaryKey(SkuProduct record);
}
