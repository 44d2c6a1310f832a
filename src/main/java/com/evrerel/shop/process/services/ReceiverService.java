package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

public interface ReceiverService {
    ResponeseData getReceivers(String memberId);
    /**
     * Update and insert take only the member id, so the receiver data is not in these arguments.
     */
    ResponeseData UpdateReceiver(String memberId);
    ResponeseData InsertReceiver(String memberId);
    ResponeseData deleteReceiver(String memberId, long receiverId);
}
