package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

public interface WXLoginService {
    /**
     * The channel names the login source, alongside the code.
     */
    ResponeseData login(String code, String channel);
    ResponeseData loginTest(String code,String channel);
    /**
     * This step takes the session key and the encrypted payload together.
     */
    ResponeseData loginTest1(String session_key,String encryptedData);
    ResponeseData loginTest2(String memberId,String temp_access_token);
    ResponeseData getUserInfo(String memberId);
    /**
     * SMS sending and checking both need the same mobile number.
     */
    ResponeseData sendSms(String memberId,String mobile);
    ResponeseData checkSms(String memberId,String mobile,String smsCode);
}
