/*
 * Declares data operations on Member records: key-based CRUD, lookups by Weixin open id and by
 * token, updates keyed by open id or named for new users, and a list lookup by id.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.Member;

import java.util.ArrayList;

public interface MemberMapper {
// 团长模块
	/**
	 * 根据id获取团长member列表
	 * @param id
	 * @return
	 */
    ArrayList<Member> selectMembersBySuperGroupButIdPrimaryKey(Long id);
	
	
		
    int deleteByPrimaryKey(Long id);

    int insert(Member record);

    int insertSelective(Member record);

    Member selectByPrimaryKey(Long id);

    Member selectByWeixinOpenId(String id);

    Member selectByToken(String token);

    int updateByPrimaryKeySelective(Member record);
    
    int updateByNewUser(Member record);

    int updateByPrimaryKey(Member record);

    int updateByWeixinOpenId(Member record);
    
}
