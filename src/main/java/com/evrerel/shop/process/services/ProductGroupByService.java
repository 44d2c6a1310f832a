package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

public interface ProductGroupByService {
    ResponeseData getProductGroupOrderByDetail(String memberId, Long orderId);
    /**
     * is_available is an int flag and is passed separately from the group id.
     */
    ResponeseData getProductGroupByDetail(String memberId, Long pageNo, int is_available, Long pgbId);
    ResponeseData getSuperProductGroupByDetail(String memberId, Long pageNo, int is_available, Long pgbId);
    /**
     * limitSize is its own argument, apart from pageSize.
     */
    ResponeseData getProductGroupByAll(String memberId, Long pageNo, Long pageSize, Long limitSize);
    ResponeseData getByMemberIdProductGroupByListAll(String memberId, Long pageNo, Long pageSize);
    /**
     * Three calls split the super groups into valid, invalid and will-be-valid.
     */
    ResponeseData getSuperProductGroupByAllValid(String memberId, Long pageNo, Long pageSize);
    ResponeseData getSuperProductGroupByAllInvalid(String memberId, Long pageNo, Long pageSize);
    ResponeseData getSuperProductGroupByAllWillValid(String memberId, Long pageNo, Long pageSize);
    /**
     * This is the only call here that takes no member id; the delete condition is a string.
     */
    ResponeseData deletePgb(String deleteCondition, Long productGroupById);
    ResponeseData checkPgbCount(String memberId);
}
