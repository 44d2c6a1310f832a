package com.evrerel.shop.process.entity;

import com.evrerel.shop.entity.Coupon;
import java.math.BigDecimal;
import lombok.Data;

/**
 * A coupon group with the amount bought from it, and the coupon chosen for it.
 */
@Data
public class GouponGroupIdAndAmount {
    /**
     * This is a coupon group's id. couponId below names the coupon chosen for the group.
     */
    private Long id;
    private BigDecimal amount;
    private Long couponId;
    private Coupon coupon;
}
