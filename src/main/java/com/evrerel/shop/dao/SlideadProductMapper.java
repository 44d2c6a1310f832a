/*
 * Declares insert, select, update and delete on SlideadProduct records by Long id, plus a list of
 * them for one slidead id.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.SlideadProduct;

import java.util.List;

public interface SlideadProductMapper {
    int deleteByPrimaryKey(Long id);

    int insert(SlideadProduct record);

    int insertSelective(SlideadProduct record);

    SlideadProduct selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(SlideadProduct record);

    int updateByPrimaryKey(SlideadProduct record);

    List<SlideadProduct> selectSlideadProductsByPrimaryKey(Long slideadId);
}
