/*
 * Flash-sale records: primary-key writes, a parameterless single-row read, and a category listing
 * that takes a start index and interval as named parameters.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.Flashbuy;

import java.util.ArrayList;

import org.apache.ibatis.annotations.Param;

public interface FlashbuyMapper {
    int deleteByPrimaryKey(Long id);

    int insert(Flashbuy record);

    int insertSelective(Flashbuy record);  //往秒杀表中插入一条数据

    Flashbuy selectByPrimaryKey(Long id);

    /**
     * No arguments; returns null when nothing matches and throws if several rows match.
     */
    Flashbuy selectByFlashbuyPrimaryKey();    //获取秒杀时间

    // 根据类目id 获取秒杀商品详情
    ArrayList<Flashbuy> selectFlashbuyByCategoryPrimaryKey(@Param("productCategoryId") Long productCategoryId, @Param("lastIndex") Long lastIndex, @Param("interval") Long interval);

    int updateByPrimaryKeySelective(Flashbuy record);

    int updateByPrimaryKey(Flashbuy record);
}
