/*
 * Lombok data holder, used on its own and embedded in Product.
 */
package com.evrerel.shop.entity;

import java.math.BigDecimal;
import lombok.Data;

/**
 * One sku of a product: its spec values sp1..sp3 and its stock.
 */
@Data
public class SkuProduct {
    private Long id;
    private Long product_id;
    private String name;
    private String image;
    private BigDecimal price;
    private BigDecimal originalPrice;
    private BigDecimal weight;
    private Long stock;
    private Long sales;
    private Long hits;
    private Long quantity;
    /**
     * A primitive, so it reads false until set, independently of stock, which is a nullable Long.
     */
    private boolean hasStock;
    private Integer minOrderQuantity;
    private String sp1;
    private String sp2;
    private String sp3;
    private String spnames;
    private Boolean ismain;
}
