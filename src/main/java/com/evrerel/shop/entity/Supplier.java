package com.evrerel.shop.entity;

import java.math.BigDecimal;
import java.util.ArrayList;
import lombok.Data;

/**
 * A supplier; deliveryType 0 sends by JD first, else by SF first.
 */
@Data
public class Supplier {
    private Long id;
    private String name;
    private BigDecimal upAmountFreeShipping;
    /**
     * A primitive, so an unset type reads 0, which means JD first.
     */
    private int deliveryType;
    private String deliveraddress;
    private String areaName;
    private String freightToken;
    private ArrayList<Product> products;
}
