package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

import java.math.BigDecimal;

public interface ProductLikeService {
    ResponeseData selectLikes(String memberId);

    /**
     * Unlike the other ids, the skuId here is a BigDecimal.
     */
    ResponeseData insertLike(String memberId, Long productId, BigDecimal skuId);

    /**
     * The delete call takes the product id only, with no sku.
     */
    ResponeseData deleteLike(String memberId, Long productId);
}
