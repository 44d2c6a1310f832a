/*
 * Gift-voucher UI records by primary key, plus one parameterless read.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.GiftVoucherUi;

public interface GiftVoucherUiMapper {
    int deleteByPrimaryKey(Long id);

    int insert(GiftVoucherUi record);

    int insertSelective(GiftVoucherUi record);

    GiftVoucherUi selectByPrimaryKey(Long id);

    /**
     * Single row: null when none matches, MyBatis throws when several do.
     */
    GiftVoucherUi selectByRecentlyHoliday();    // 节日、卡劵

    int updateByPrimaryKeySelective(GiftVoucherUi record);

    int updateByPrimaryKey(GiftVoucherUi record);
}
