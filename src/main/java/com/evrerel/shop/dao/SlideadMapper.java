/*
 * Declares insert, select, update and delete on Slidead records by Long id, plus one list query
 * that takes no argument.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.Slidead;

import java.util.List;

public interface SlideadMapper {
    int deleteByPrimaryKey(Long id);

    int insert(Slidead record);

    int insertSelective(Slidead record);

    Slidead selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(Slidead record);

    int updateByPrimaryKey(Slidead record);

    List<Slidead> selectSlideadsByPrimaryKey();
}
