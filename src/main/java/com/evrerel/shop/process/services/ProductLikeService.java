package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

import java.math.BigDecimal;

public interface ProductLikeService {
    ResponeseData selectLikes(String token);

    /**
     * The price is kept with the product the member looked at.
     */
    ResponeseData insertLike(String token, Long productid, BigDecimal price);

    /**
     * The delete call takes the product id only, with no sku.
     */
    ResponeseData deleteLike(String token, Long productId);
}
