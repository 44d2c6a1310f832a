package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

public interface GiftVoucherDetailService {
    /**
     * The voucher is looked up by serial number, not by a numeric id.
     */
    ResponeseData getGiftDetailByNo(String memberId, String SerialNumber);
    /**
     * Only a page number is taken, so the page size is not set by the caller.
     */
    ResponeseData getProductsByManagerId(String memberId, Long pageNo);
}
