/*
 * A member's comment on one order item; rate and comment are strings, and imgs is a single string.
 */
package com.evrerel.shop.entity;

import java.util.Date;
import lombok.Data;

@Data
public class OrderItemComment {
    private Long id;
    private Long orderId;
    private Long itemId;
    private Long productId;
    private Long memberId;
    private String rate;
    private String comment;
    private String imgs;
    private Long skuId;
    private Date createdate;
}
