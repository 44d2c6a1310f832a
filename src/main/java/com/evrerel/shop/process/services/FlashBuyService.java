package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;


public interface FlashBuyService {
    /**
     * The pFlashBuyId is boxed, but the category and paging arguments in flashButCategory are
     * primitives and cannot be null.
     */
    ResponeseData flashButDetail(String token, Long pFlashBuyId);
    ResponeseData flashButCategory(String token, long productCategoryId, long lastIndex, long interval, boolean hasHeader);
}
