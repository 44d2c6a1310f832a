/*
 * Declares delete, insert, select and update by primary key for Protag records.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.Protag;

public interface ProtagMapper {
	
    int deleteByPrimaryKey(Long id);

    int insert(Protag record);

    int insertSelective(Protag record);

    Protag selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(Protag record);

    int updateByPrimaryKey(Protag record);
}
