/*
 * Declares MyBatis operations on Receiver records: key-based CRUD, default lookups by id or by
 * member with an isdefault flag, a default reset by id, a no-argument default update, and a
 * listing by member.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.Receiver;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ReceiverMapper {
	int deleteByPrimaryKey(Long id);

   int insert(Receiver record);

   int insertSelective(Receiver record);

   Receiver selectByPrimaryKey(Long id);

   Receiver selectDefault(Long id);

   int updateDefaultFalse(Long id);

   int updateDefaultFirstIsTrue();
   
   /**
    * isDefault is a primitive boolean bound as isdefault.
    */
   Receiver selectByMemberIdGetDefault(@Param("memberId") Long memberId, @Param("isdefault") boolean isDefault);

   List<Receiver> selectByMemberId(Long id);

    int updateByPrimaryKeySelective(Receiver record);

    int updateByPrimaryKey(Receiver record);
}
