/*
 * Primary-key access to article categories; selectByPrimaryKey gives null for an unknown id, and
 * writes return affected row counts.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.ArticleCategory;

public interface ArticleCategoryMapper {
    int deleteByPrimaryKey(Long id);

    int insert(ArticleCategory record);

    int insertSelective(ArticleCategory record);

    ArticleCategory selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ArticleCategory record);

    int updateByPrimaryKey(ArticleCategory record);
}
