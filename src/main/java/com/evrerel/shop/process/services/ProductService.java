package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

public interface ProductService {
    ResponeseData likeProduct(String token, String name, Long lastIndex, Long interval);

    /**
     * sp1 to sp3 name the specs and value1 to value3 the values chosen of them; "-1" is a value
     * not chosen.
     */
    ResponeseData skuProduct(String token, Long productId, String sp1, String sp2, String sp3, String value1,
                             String value2, String value3);
}
