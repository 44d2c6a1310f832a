/*
 * Declares delete, insert, select and update by primary key for MemberFeedback records, with
 * selective variants of insert and update.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.MemberFeedback;

public interface MemberFeedbackMapper {
	
    int deleteByPrimaryKey(Long id);

    int insert(MemberFeedback record);

    int insertSelective(MemberFeedback record);

    MemberFeedback selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(MemberFeedback record);

    int updateByPrimaryKey(MemberFeedback record);
    
}
