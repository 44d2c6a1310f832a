/*
 * Primary-key access to article records; a select for a missing id returns null.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.Article;

public interface ArticleMapper {
    int deleteByPrimaryKey(Long id);

    int insert(Article record);

    int insertSelective(Article record);

    Article selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(Article record);

    int updateByPrimaryKey(Article record);
}
