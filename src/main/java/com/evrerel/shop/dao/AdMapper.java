/*
 * Read-only ad queries; each list method yields an empty list, not null, on no match.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.Ad;

import java.util.List;

public interface AdMapper {
    /**
     * 获取所有已启用的广告
     */
    List<Ad> getAdIsEnable();

    /**
     * 获取已启用的首页 轮播广告
     */
    List<Ad> getAdByIsEnable();

    /**
     * 获取全网疯狂购广告
     */
    List<Ad> getAdAllPeopleBuyByIsEnable();

    /**
     * 获取品普购广告
     */
    List<Ad> getAdCetosBuyByIsEnable();

    /**
     * 获取首页图片推荐
     */
    Ad getAdRecommendByIsEnable();
}
