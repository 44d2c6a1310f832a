/*
 * Declares SmsCode record operations by Long id, plus a lookup and an update keyed by member.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.SmsCode;

import org.apache.ibatis.annotations.Param;

public interface SmsCodeMapper {
    int deleteByPrimaryKey(Long id);

    int insert(SmsCode record);

    int insertSelective(SmsCode record);

    SmsCode selectByPrimaryKey(Long id);

    /**
     * Matches on member id and phone together and returns one object, so the pair must pick at
     * most one row.
     */
    SmsCode selectByMemberIdPrimaryKey(@Param("memberId") Long memberId,@Param("phone") String phone);

    int updateByPrimaryKeySelective(SmsCode record);

    int updateByMemberIdPrimaryKeySelective(SmsCode smsCode);

    int updateByPrimaryKey(SmsCode record);
}
