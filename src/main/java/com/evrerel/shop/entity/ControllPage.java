package com.evrerel.shop.entity;

import lombok.Data;

/**
 * The page switch; the row with productid -1 holds the shop-wide one.
 */
@Data
public class ControllPage {
    private Long id;
    private Long productid;
    /**
     * A primitive named isopen gets the getter isIsopen, and it reads false until set.
     */
    private boolean isopen;
}
