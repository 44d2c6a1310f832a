package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

public interface WXLoginService {
    /**
     * The location is kept for a member that has none yet, alongside the code.
     */
    ResponeseData login(String code, String location);
    ResponeseData loginTest(String code,String location);
    ResponeseData loginTest1(String code,String location);
    ResponeseData loginTest2(String code,String location);
    ResponeseData getUserInfo(String data);
    /**
     * SMS sending and checking both need the same phone number.
     */
    ResponeseData sendSms(String token,String phone);
    ResponeseData checkSms(String token,String phone,String code);
}
