/*
 * Data holder for a cart row; Lombok @Data generates its accessors.
 */
package com.evrerel.shop.entity;

import java.util.Date;
import lombok.Data;

@Data
public class Cart {
    private Long id;
    private String cartkey;
    private Long memberid;
    private Date createdate;
    private Date modifydate;
}
