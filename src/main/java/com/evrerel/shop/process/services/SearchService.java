package com.evrerel.shop.process.services;

import com.evrerel.shop.entity.Member;
import com.evrerel.shop.process.entity.ResponeseData;

public interface SearchService {
    ResponeseData selectByMemberId(String memberId);
    /**
     * There are two overloads: one takes a single key and one takes a whole Member.
     */
    ResponeseData updateBySearchKey(String memberId, String searchKey);
    ResponeseData updateBySearchKey(String memberId, Member member);
    ResponeseData deleteBySearchKey(String memberId, String searchKey);
    /**
     * This clears all of a member's search keys at once.
     */
    ResponeseData deleteAllBySearchKey(String memberId);
}
