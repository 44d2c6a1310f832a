package com.evrerel.shop.entity;

import lombok.Data;

/**
 * A product a voucher batch redeems.
 */
@Data
public class GiftVoucherProduct {
    private Long id;
    private Long managerid;
    private Long productid;
    /**
     * The underscore stays in the Lombok accessors: getSku_id and setSku_id.
     */
    private Long sku_id;
    private String name;
    private String image;
}
