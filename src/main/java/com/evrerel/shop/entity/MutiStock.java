package com.evrerel.shop.entity;

import java.util.List;
import lombok.Data;

/**
 * The sku for the chosen spec values, and the values still in stock.
 */
@Data
public class MutiStock {
    private SkuProduct skuProduct;
    /**
     * Holds plain Objects, so readers must cast what they take out.
     */
    private List<Object> objects;
}
