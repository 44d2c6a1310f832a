/*
 * Declares category lookups, one from a data string and one paged by primitive indexes.
 */
package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

public interface ProductCategoryService {
    ResponeseData productCategory(String data);

    ResponeseData productCategoryAll(String token, long lastIndex, long interval);
}
