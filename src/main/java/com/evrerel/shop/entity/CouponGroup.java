package com.evrerel.shop.entity;

import java.util.List;
import lombok.Data;

/**
 * A group of coupons that applies to the products of its coupon_product_group rows.
 */
@Data
public class CouponGroup {
    private Long id;
    private String name;
    /**
     * Null until set, since the entity does not initialize it.
     */
    private List<Coupon> coupons;
}
