package com.evrerel.shop.entity;

import java.util.Date;
import lombok.Data;

/**
 * A coupon a member holds: isused 0 free, 1 used, 2 held by an unpaid order.
 */
@Data
public class CouponUser {
    private Long id;
    private Long memberid;
    private Long couponid;
    /**
     * Paying an order moves its held coupon from OCCUPY to ISUSED.
     */
    private Integer isused;
    private Date modifydate;
    private Date createtime;
}
