package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

public interface RefundReasonService {
    ResponeseData refundReasonAll(String token);

    /**
     * orderId is boxed but refundReasonId is a primitive.
     */
    ResponeseData cancelorderrefundreason(String token, Long orderId, long refundReasonId);
}
