/*
 * Declares operations on OrderItemRefund records: key-based CRUD, a listing by refund serial
 * number and a long-valued lookup by item id.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.OrderItemRefund;

import java.util.ArrayList;

public interface OrderItemRefundMapper {
	
    int deleteByPrimaryKey(Long id);

    int insert(OrderItemRefund record);

    int insertSelective(OrderItemRefund record);

    OrderItemRefund selectByPrimaryKey(Long id);
    
    /**
     * Lookup by refund serial number string. May return an empty list.
     */
    ArrayList<OrderItemRefund> selectBySnForOrderItemRefunds(String refundSn);
    
    /**
     * Returns a primitive long: MyBatis throws instead of returning null when no value comes back.
     */
    long selectByItemId(Long itemId);

    int updateByPrimaryKeySelective(OrderItemRefund record);

    int updateByPrimaryKey(OrderItemRefund record);
}
