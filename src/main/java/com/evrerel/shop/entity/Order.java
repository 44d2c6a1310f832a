/*
 * Data holder for a parent order, with Lombok accessors. PayServiceImpl looks orders up by sn and
 * moves status from pendingPayment to paid.
 */
package com.evrerel.shop.entity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * A parent order; its children are split by supplier.
 */
@Data
public class Order {
    private Long id;
    private String sn;
    private Long memberid;
    private Integer deleteStatus;
    private Date createdate;
    private Date modifydate;
    private String consignee;
    private String areaname;
    private String receiverDetailAddress;
    private String phone;
    private String status;
    private String giftNumber;
    private String orderSales;
    private Long couponId;
    private BigDecimal amount;
    private BigDecimal freightAmount;
    private BigDecimal couponAmount;
    private BigDecimal totalprice;
    private Long quantity;
    private Long refundReasonId;
    /**
     * A primitive int, so an unset count reads as 0 rather than null.
     */
    private int cartCount;
    private ArrayList<Product> products;
    private Receiver invoiceInfoReceiver;
    private InvoiceInfo invoiceInfo;
    private List<OrderChild> orderChilds;
}
