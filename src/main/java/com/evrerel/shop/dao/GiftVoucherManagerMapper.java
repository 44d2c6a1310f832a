/*
 * Primary-key create, read, update and delete for gift-voucher manager records; a missing id reads
 * as null.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.GiftVoucherManager;

public interface GiftVoucherManagerMapper {
    int deleteByPrimaryKey(Long id);

    int insert(GiftVoucherManager record);

    int insertSelective(GiftVoucherManager record);

    GiftVoucherManager selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(GiftVoucherManager record);

    int updateByPrimaryKey(GiftVoucherManager record);
}
