package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

public interface GiftVoucherDetailService {
    /**
     * The voucher is looked up by its gift number, not by a numeric id.
     */
    ResponeseData getGiftDetailByNo(String token, String giftNumber);
    ResponeseData getProductsByManagerId(String token, Long managerId);
}
