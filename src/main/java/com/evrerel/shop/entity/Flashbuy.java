/*
 * Plain data holder; Lombok @Data supplies accessors, equals, hashCode and toString over all five
 * fields, including the product list.
 */
package com.evrerel.shop.entity;

import java.util.ArrayList;
import java.util.Date;
import lombok.Data;

/**
 * A flash-buy session with its products.
 */
@Data
public class Flashbuy {
    private Long id;
    private String name;
    private Date starttime;
    private Date endtime;
    private ArrayList<ProductFlashbuy> productFlashbuys;
}
