/*
 * Declares delete, insert, select and update by primary key for Parameter records, with selective
 * variants.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.Parameter;

public interface ParameterMapper {
	
    int deleteByPrimaryKey(Long id);

    int insert(Parameter record);

    int insertSelective(Parameter record);

    Parameter selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(Parameter record);

    int updateByPrimaryKey(Parameter record);
}
