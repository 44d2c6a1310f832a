/*
 * One order line: a quantity of a sku at a price, with Lombok accessors.
 */
package com.evrerel.shop.entity;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

@Data
public class OrderItem {
    private Long id;
    private Long orderid;
    private Long productid;
    private Long sku_id;
    /**
     * A Long here, while CartItem's quantity is an Integer, so copying between them needs a
     * conversion.
     */
    private Long quantity;
    private Date createdate;
    private Date modifydate;
    private String name;
    private String image;
    private BigDecimal price;
    private String sn;
    private String itemAttribute;
    private Long productFlashId;
    private Long refund_id;
    private OrderItemRefund orderItemRefund;
}
