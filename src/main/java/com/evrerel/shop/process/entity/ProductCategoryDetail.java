/*
 * Response body for a category page: sku products, categories, group buys, a cart count and an
 * openForWait flag, which reads false until set.
 */
package com.evrerel.shop.process.entity;

import com.evrerel.shop.entity.ProductCategory;
import com.evrerel.shop.entity.SkuProduct;
import java.util.List;
import lombok.Data;

@Data
public class ProductCategoryDetail {
    private List<SkuProduct> products;
    private boolean openForWait;
    private List<ProductCategory> productCategories;
    private int cartCount;
    private List<ProductAndGroupBuy> productAndGroupBuys;
}
