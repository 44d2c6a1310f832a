package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

public interface WXMainPageService {
    /**
     * The location is kept for a member that has none yet.
     */
    ResponeseData getMainPage(String token, String location);
    ResponeseData getMainPageTest(String token);
    /**
     * proTagId is boxed, but the other ids are primitives.
     */
    ResponeseData getProductDetail(String token, long productId, long skuId, Long proTagId, String location, String role);
    ResponeseData getControllPage(String token, long productId);
    ResponeseData updateNewUserState(String token,Long couponProvideId);

}
