package com.evrerel.shop.entity;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

/**
 * A coupon of a coupon group; isused comes from the member's coupon_user row where one is joined.
 */
@Data
public class Coupon {
    private Long id;
    private String name;
    private Long couponGroupId;
    private BigDecimal facevalue;
    private BigDecimal minimumprice;
    private Date begindate;
    private Date enddate;
    private Boolean repeat;
    private Boolean isenabled;
    /**
     * Null where no coupon_user row is joined. Its values are as in CouponUser: 0 free, 1 used, 2
     * held.
     */
    private Integer isused;
}
