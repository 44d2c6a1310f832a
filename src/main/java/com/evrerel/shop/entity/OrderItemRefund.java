/*
 * A refund on an order item. PayServiceImpl finds rows by the notice's out_refund_no, sets status
 * to 6 or 4, and stores WeChat's raw refund status in errorCode.
 */
package com.evrerel.shop.entity;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

@Data
public class OrderItemRefund {
    private Long id;
    private BigDecimal refundAmount;
    private Long item_quantity;
    private Date createdate;
    private Date modifydate;
    private Date applyTime;
    private String refundReason;
    private String imgs;
    private String status;
    private Long itemId;
    private String refundSn;
    private String reject_reason;
    private String errorCode;
}
