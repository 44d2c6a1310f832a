/*
 * Holds product data for an order line: identity, display fields, prices, stock and quantity.
 */
package com.evrerel.shop.process.entity;

import java.math.BigDecimal;

public class OrderProduct {
    private Long id;                        //商品id
    private String name;                    //商品名
    private String image;                   //商品图地址
    private String weight;                  //商品规格
    private Boolean ismarketable;
    private String unit;
    /**
     * Prices use BigDecimal, which keeps decimal amounts exact.
     */
    private BigDecimal price;
    private BigDecimal marketprice;
    private String productimage;             //订单图
    private Long stock;
    private Long quantity;

}
