/*
 * Cart-item access, where a line is found or removed by cart, product and sku ids together.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.CartItem;

import org.apache.ibatis.annotations.Param;

public interface CartItemMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CartItem record);

    int insertSelective(CartItem record);

    CartItem selectByPrimaryKey(Long id);

    CartItem selectByCartIdAndProductId(@Param("cartId") Long cartId, @Param("productId") Long productId, @Param("skuId") Long skuId);

    /**
     * These named parameters are lowercase, unlike the select above, so the mapped SQL must use
     * this spelling.
     */
    int deleteByCartIdAndProductId(@Param("cartid") Long cartId, @Param("productid") Long productId, @Param("skuid") Long skuId);

    int updateByPrimaryKeySelective(CartItem record);

    int updateByPrimaryKey(CartItem record);
}
