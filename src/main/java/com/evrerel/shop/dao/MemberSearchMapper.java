/*
 * Declares MyBatis operations on search keys: listing a member's keys as strings, inserting and
 * updating SearchKey entries, a long-valued lookup by key text and a status update for a member.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.SearchKey;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MemberSearchMapper {
	List<String> selectByMemberId(@Param("memberId")Long memberId);
	void insertNewSearch(SearchKey searchKey);
	void updateSearch(SearchKey searchKey);
	long selectBySearchkey(@Param("searchkey")String searchkey);
	void insertSearchKey(@Param("id")Long id,@Param("searchkey")String searchkey);
	void updateAllSearch( @Param("status")int status, @Param("menberId")Long memberId);
}
