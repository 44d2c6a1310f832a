package com.evrerel.shop.process.entity;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

/**
 * A product with its group buy, as the group-buy category page lists them.
 */
@Data
public class ProductAndGroupBuy {
    private Long id;
    private String name;
    private String image;
    private BigDecimal price;
    private Long productcategoryid;
    private Long groupbuyId;
    /**
     * Kept apart from price, so both the product's price and the group-buy price can be shown.
     */
    private BigDecimal groupbuyprice;
    private Integer peoplenum;
    private Date starttime;
    private Date endtime;
    private Long stock;
}
