package com.evrerel.shop.process.entity;

import java.math.BigDecimal;
import lombok.Data;

/**
 * A cart line with its product and sku, grouped by the product's coupon group.
 */
@Data
public class CartDetail {
    private Long id;
    private Long productid;
    private Long sku_id;
    private Integer quantity;
    private String name;
    private String image;
    private BigDecimal price;
    private Long stock;
    private String sp1;
    private String sp2;
    private String sp3;
    /**
     * The product's coupon group, which is the key the lines are grouped by.
     */
    private Long couponGroupId;
}
