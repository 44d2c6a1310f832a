package com.evrerel.shop.entity;

import lombok.Data;

/**
 * A promotion tag that points at a product.
 */
@Data
public class Protag {
    private Long id;
    private String name;
    /**
     * Holds a single product, so a tag for several products needs several rows.
     */
    private Long productid;
}
