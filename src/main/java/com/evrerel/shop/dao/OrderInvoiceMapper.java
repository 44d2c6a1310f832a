/*
 * Declares key-based delete, insert, select and update for OrderInvoice records, plus a single
 * lookup by order id.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.OrderInvoice;

public interface OrderInvoiceMapper {
    int deleteByPrimaryKey(Long id);

    int insert(OrderInvoice record);

    int insertSelective(OrderInvoice record);

    OrderInvoice selectByPrimaryKey(Long id);
    
    OrderInvoice selectByOrderId(Long orderId);

    int updateByPrimaryKeySelective(OrderInvoice record);

    int updateByPrimaryKey(OrderInvoice record);
}
