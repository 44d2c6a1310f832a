/*
 * Data holder for a child order. PayServiceImpl reads ordersales to choose the status after
 * payment, and uses couponId as the key of the coupon_user row to mark used.
 */
package com.evrerel.shop.entity;

import com.evrerel.shop.process.entity.GouponGroupIdAndAmount;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * The part of an order that one supplier sends.
 */
@Data
public class OrderChild {
    private Long id;
    private Long orderId;
    private String sn;
    private Long memberId;
    private String memberUsername;
    private String status;
    private String ordersales;
    private String note;
    private Long supplierId;
    private String freightToken;
    private Long couponId;
    /**
     * This and the other primitive fields read 0 or false when a row leaves them unset, unlike the
     * nullable wrapper fields.
     */
    private int deliveryType;
    private BigDecimal couponAmount;
    private BigDecimal totalprice;
    private BigDecimal freightAmount;
    private BigDecimal amount;
    private int quantity;
    private Date createdate;
    private Date modifydate;
    private boolean hasfeedback;
    private boolean hasRefund;
    private BigDecimal refundAmount;
    private int refundQuantity;
    private GouponGroupIdAndAmount gouponGroupIdAndAmount;
    private List<OrderItem> orderItems;
}
