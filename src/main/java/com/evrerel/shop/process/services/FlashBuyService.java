package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;


public interface FlashBuyService {
    /**
     * The flashBuyId is boxed, but the paging arguments in flashButCategory are primitives and
     * cannot be null.
     */
    ResponeseData flashButDetail(String memberId, Long flashBuyId);
    ResponeseData flashButCategory(String memberId, long pageNo, long pageSize,  long categoryId, boolean flash_buy);
}
