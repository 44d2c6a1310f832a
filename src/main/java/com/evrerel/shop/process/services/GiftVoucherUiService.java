package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

public interface GiftVoucherUiService {
    /**
     * The voucher page content is chosen by the member alone.
     */
    ResponeseData getGiftVoucherUiDetail(String memberId);
}
