/*
 * Data holder for a product, optionally carrying one SkuProduct. limitCount and like are
 * primitives, so unset values read as 0 and false.
 */
package com.evrerel.shop.entity;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class Product {
    private Long id;
    private String name;
    private String image;
    private BigDecimal price;
    private Long productcategoryid;
    private Long production;
    private Long couponGroupId;
    private Long hits;
    private Long sales;
    private int limitCount;
    private Integer productNewType;
    private Boolean ismarketable;
    private String spnames;
    private String introduction;
    private boolean like;
    private SkuProduct skuProduct;
}
