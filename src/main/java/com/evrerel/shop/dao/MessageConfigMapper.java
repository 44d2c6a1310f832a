/*
 * Declares delete, insert, select and update by primary key for MessageConfig records, with
 * selective variants.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.MessageConfig;

public interface MessageConfigMapper {
	
    int deleteByPrimaryKey(Long id);

    int insert(MessageConfig record);

    int insertSelective(MessageConfig record);

    MessageConfig selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(MessageConfig record);

    int updateByPrimaryKey(MessageConfig record);
}
