package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

public interface RefundReasonService {
    ResponeseData refundReasonAll(String memberId);

    /**
     * orderId is boxed but refundId is a primitive.
     */
    ResponeseData cancelorderrefundreason(String memberId, Long orderId, long refundId);
}
