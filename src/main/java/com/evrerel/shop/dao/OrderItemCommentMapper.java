/*
 * Declares MyBatis operations on OrderItemComment records: key-based CRUD, the comments for an
 * order id, and a listing by product id.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.OrderItemComment;

import java.util.ArrayList;

import org.apache.ibatis.annotations.Param;

public interface OrderItemCommentMapper {
	
    int deleteByPrimaryKey(Long id);

    int insert(OrderItemComment record);

    int insertSelective(OrderItemComment record);
    
    OrderItemComment selectByPrimaryKey(Long id);
    
    ArrayList<OrderItemComment> selectByOrderIdPrimaryKey(Long id);
    
    /**
     * id, lastindex and interval are bound under exactly those names for the mapped statement.
     */
    ArrayList<OrderItemComment> selectByProductIdPrimaryKey(@Param("id")Long id, @Param("lastindex")Long lastindex, @Param("interval")Long interval);

    int updateByPrimaryKeySelective(OrderItemComment record);

    int updateByPrimaryKey(OrderItemComment record);
    
}
