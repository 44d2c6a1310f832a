/*
 * Declares group-buy queries keyed by the caller's token: an order's group, single and super group
 * details, paged lists by category and by member, super groups split into valid, invalid and
 * will-be-valid, deleting one, and checking a count.
 */
package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

public interface ProductGroupByService {
    ResponeseData getProductGroupOrderByDetail(String token, Long orderId);
    /**
     * num is an int count, and is passed separately from the group ids.
     */
    ResponeseData getProductGroupByDetail(String token, Long productgbId, int num, Long groupbuyListId);
    ResponeseData getSuperProductGroupByDetail(String token, Long productgbId, int num, Long groupbuyListId);
    /**
     * Here and in the lists below, lastIndex and interval are boxed Longs, so the type allows
     * null.
     */
    ResponeseData getProductGroupByAll(String token, Long categoryid, Long lastIndex, Long interval);
    ResponeseData getByMemberIdProductGroupByListAll(String token, Long lastIndex, Long interval);
    ResponeseData getSuperProductGroupByAllValid(String token, Long lastIndex, Long interval);
    ResponeseData getSuperProductGroupByAllInvalid(String token, Long lastIndex, Long interval);
    ResponeseData getSuperProductGroupByAllWillValid(String token, Long lastIndex, Long interval);
    ResponeseData deletePgb(String token, Long groupbuyid);
    ResponeseData checkPgbCount(String token);
}
