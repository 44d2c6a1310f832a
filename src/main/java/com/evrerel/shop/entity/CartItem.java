/*
 * One cart line, a quantity of a product's sku; Lombok generates the accessors.
 */
package com.evrerel.shop.entity;

import java.util.Date;
import lombok.Data;

@Data
public class CartItem {
    private Long id;
    private Long cartid;
    private Long productid;
    private Long sku_id;
    private Integer quantity;
    private Date createdate;
    private Date modifydate;
}
