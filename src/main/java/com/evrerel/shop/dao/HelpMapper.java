/*
 * Declares data operations on Help records: delete, insert and select by primary key, an
 * argument-free listing, and three update variants.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.Help;

import java.util.List;

public interface HelpMapper {
    int deleteByPrimaryKey(Long id);

    int insert(Help record);

    int insertSelective(Help record);

    Help selectByPrimaryKey(Long id);
    
    List<Help> selectAllByPrimaryKey();

    int updateByPrimaryKeySelective(Help record);

    int updateByPrimaryKeyWithBLOBs(Help record);

    int updateByPrimaryKey(Help record);
}
