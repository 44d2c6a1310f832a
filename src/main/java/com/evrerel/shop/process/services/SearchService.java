package com.evrerel.shop.process.services;

import com.evrerel.shop.entity.Member;
import com.evrerel.shop.process.entity.ResponeseData;

public interface SearchService {
    ResponeseData selectByMemberId(String token);
    /**
     * There are two overloads: one finds the member by token and one is given the Member.
     */
    ResponeseData updateBySearchKey(String token, String searchkey);
    ResponeseData updateBySearchKey(String searchkey, Member member);
    ResponeseData deleteBySearchKey(String token, String searchkey);
    /**
     * This clears all of a member's search keys at once.
     */
    ResponeseData deleteAllBySearchKey(String token);
}
