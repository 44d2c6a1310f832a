package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

public interface ProductService {
    ResponeseData likeProduct(String likeFlag, String memberId, Long productNo, Long pageNo);

    /**
     * Up to five attribute strings pick a sku; callers pass those they do not use.
     */
    ResponeseData skuProduct(String memberId, Long id, String type, String attr1, String attr2, String attr3,
                             String attr4, String attr5);
}
