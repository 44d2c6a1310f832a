/*
 * Gift-voucher detail records, by primary key or by gift number string.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.GiftVoucherDetail;

public interface GiftVoucherDetailMapper {
    int deleteByPrimaryKey(Long id);

    int insert(GiftVoucherDetail record);

    int insertSelective(GiftVoucherDetail record);

    GiftVoucherDetail selectByPrimaryKey(Long id);

    /**
     * Null for an unknown number; a duplicate number makes MyBatis throw.
     */
    GiftVoucherDetail selectByGiftNumber(String giftNumber);   //根据卡劵码 获取卡劵的详细信息

    int updateByPrimaryKeySelective(GiftVoucherDetail record);

    int updateByPrimaryKey(GiftVoucherDetail record);
}
