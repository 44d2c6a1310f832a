/*
 * Links a product to a coupon group; Lombok generates the accessors.
 */
package com.evrerel.shop.entity;

import lombok.Data;

@Data
public class CouponProductGroup {
    private Long id;
    private Long coupongroupid;
    private Long productid;
}
