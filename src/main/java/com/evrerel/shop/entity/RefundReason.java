/*
 * A refund reason text with an enable flag and an orders value.
 */
package com.evrerel.shop.entity;

import lombok.Data;

@Data
public class RefundReason {
    private Long id;
    private String reason;
    private Boolean isenable;
    private Integer orders;
}
