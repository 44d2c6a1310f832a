/*
 * A request body: a token and a list of coupon ids.
 */
package com.evrerel.shop.process.entity;

import java.util.List;
import lombok.Data;

@Data
public class CouponsToUser {
    private String token;
    private List<Long> couponIds;
}
