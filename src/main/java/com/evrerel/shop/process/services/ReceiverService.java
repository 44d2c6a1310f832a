package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

public interface ReceiverService {
    ResponeseData getReceivers(String token);
    /**
     * Update and insert take the JSON body: the token and the receiver's fields.
     */
    ResponeseData UpdateReceiver(String data);
    ResponeseData InsertReceiver(String data);
    ResponeseData deleteReceiver(String token, long id);
}
