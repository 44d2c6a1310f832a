/*
 * Declares fetching the gift voucher page details for the caller's token.
 */
package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

public interface GiftVoucherUiService {
    ResponeseData getGiftVoucherUiDetail(String token);
}
