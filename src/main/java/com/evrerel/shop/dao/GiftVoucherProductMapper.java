/*
 * Gift-voucher product records, by primary key or listed per manager id.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.GiftVoucherProduct;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface GiftVoucherProductMapper {
    int deleteByPrimaryKey(Long id);

    int insert(GiftVoucherProduct record);

    int insertSelective(GiftVoucherProduct record);

    GiftVoucherProduct selectByPrimaryKey(Long id);

    /**
     * Bound as managerId for the SQL; returns an empty list, not null, when the manager has none.
     */
    List<GiftVoucherProduct> selectProductsByManagerIdPrimaryKey(@Param("managerId") Long managerId);

    int updateByPrimaryKeySelective(GiftVoucherProduct record);

    int updateByPrimaryKey(GiftVoucherProduct record);
}
