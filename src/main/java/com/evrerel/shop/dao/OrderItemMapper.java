/*
 * Declares MyBatis operations on OrderItem records: key-based CRUD, a lookup by order item id, and
 * refund-item listings by member, by order, or by order with chosen item ids.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.OrderItem;

import java.util.ArrayList;

import org.apache.ibatis.annotations.Param;

public interface OrderItemMapper {
	
    int deleteByPrimaryKey(Long id);

    int insert(OrderItem record);

    int insertSelective(OrderItem record);

    OrderItem selectByPrimaryKey(Long id);
    
    OrderItem selectByItemOrderPrimaryKey(Long orderItemId);
    
    ArrayList<OrderItem> selectByCartIdToOrderRefundItems(Long memberId);
    
    ArrayList<OrderItem> selectByOrderIdRefundItems(Long id);
    
    /**
     * orderItemIds is bound as a collection under that name, so the statement can iterate over it.
     */
    ArrayList<OrderItem> selectByOrderIdAndOrderItemIdRefundItems(@Param("orderId")Long orderId,@Param("orderItemIds")ArrayList<Long> orderItemIds);
    
    int updateByPrimaryKeySelective(OrderItem record);

    int updateByPrimaryKey(OrderItem record);
    
}
