package com.evrerel.shop.entity;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

/**
 * A product the member has looked at, with the price seen.
 */
@Data
public class ProductLike {
    private Long id;
    private Date createDate;
    /**
     * This field and product_id keep their underscores in the accessor names.
     */
    private Long member_id;
    private BigDecimal productPrice;
    private Long product_id;
    private Product product;
}
