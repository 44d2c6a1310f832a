package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

public interface WXMainPageService {
    /**
     * The page name selects which main page content is returned.
     */
    ResponeseData getMainPage(String page, String memberId);
    ResponeseData getMainPageTest(String memberId);
    /**
     * isAvailable is boxed, but the other ids are primitives.
     */
    ResponeseData getProductDetail(String memberId, long productGroupByListId, long pageNo, Long isAvailable, String sortBy, String sortType);
    ResponeseData getControllPage(String memberId, long productgroupbylistId);
    /**
     * The user id is passed alongside memberId.
     */
    ResponeseData updateNewUserState(String memberId,Long userId);

}
