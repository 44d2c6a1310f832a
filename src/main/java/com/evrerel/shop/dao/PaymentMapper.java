/*
 * Declares delete, insert, select and update by primary key for Payment records.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.Payment;

public interface PaymentMapper {
    int deleteByPrimaryKey(Long id);

    int insert(Payment record);

    int insertSelective(Payment record);

    Payment selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(Payment record);

    int updateByPrimaryKey(Payment record);
}
