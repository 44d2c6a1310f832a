package com.evrerel.shop.entity;

import lombok.Data;

/**
 * A coupon offer; members move through the offers by id (member.couponProvideControl).
 */
@Data
public class CouponProvide {
    private Long id;
    private String name;
    private Long coupongroupid;
    private String image;
    /**
     * This is a Boolean, so null is possible besides true and false.
     */
    private Boolean isenabled;
}
