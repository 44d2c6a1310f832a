/*
 * Declares MyBatis operations on OrderChild records: key-based CRUD, lookups by member with order
 * or child id, listings by order id, a bulk status update by group-buy list id, a cancel by id and
 * a paged listing filtered by type.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.Order;
import com.evrerel.shop.entity.OrderChild;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OrderChildMapper {
	
    int deleteByPrimaryKey(Long id);

    int insert(OrderChild record);

    int insertSelective(OrderChild record);

    OrderChild selectByPrimaryKey(Long id);
    
    OrderChild selectByMemberIdAndIdPrimaryKey(@Param("memberId")Long memberId,@Param("orderId")Long orderId);
    
    /**
     * Its result type is Order, not OrderChild, so the mapped statement must produce Order
     * columns.
     */
    Order selectByIdPrimaryKey(Long id);
    
    OrderChild selectByMemberIdAndOrderChildIdPrimaryKey(@Param("memberId")Long memberId,@Param("id")Long id);
    
    List<OrderChild> selectByMemberIdAndOrderIdPrimaryKey(@Param("memberId")Long memberId,@Param("id")Long id);
    
    List<OrderChild> selectByOrderIdPrimaryKey(@Param("id")Long id);

    int updateOrderStatusToPendingShipment(@Param("groupbuyListId")Long groupbuyListId);
    //按订单状态类型分页查询会员订单
    List<OrderChild> selectpendingPaymentOrdersByMemberId(@Param("memberId") Long memberId, @Param("type") Integer type, @Param("lastIndex") Long lastIndex, @Param("interval") Long interval);

    int updateByPrimaryKeySelective(OrderChild record);

    int updateByPrimaryKey(OrderChild record);

    int cancelOrder(Long id);

    /**
     * orderId is a primitive long; a null Long argument throws NullPointerException on unboxing.
     */
    OrderChild selectByMemberIdPrimaryKey(@Param("orderId") long orderId, @Param("memberId") Long memberId);
    
}
