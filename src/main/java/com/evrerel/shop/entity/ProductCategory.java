/*
 * A category carrying its product list and flash-buy sessions; Lombok @Data generates the
 * accessors.
 */
package com.evrerel.shop.entity;

import java.util.ArrayList;
import java.util.List;
import lombok.Data;

@Data
public class ProductCategory {
    private Long id;
    private String name;
    private Integer orders;
    private Long minimumPurchaseNum;
    private List<Product> products;
    private ArrayList<Flashbuy> flashbuys;
}
