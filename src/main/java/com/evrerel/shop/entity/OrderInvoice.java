/*
 * Joins an order to an invoice profile and a receiver, with an Integer type; accessors come from
 * Lombok.
 */
package com.evrerel.shop.entity;

import java.util.Date;
import lombok.Data;

@Data
public class OrderInvoice {
    private Long id;
    private Integer type;
    private Date createdate;
    private Date modifydate;
    private Boolean is_product_detail;
    private Long invoiceId;
    private Long receiverId;
    private Long orderId;
}
