/*
 * Carts by id or member id, plus a member's cart lines and their count.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.Cart;
import com.evrerel.shop.process.entity.CartDetail;

import java.util.List;

public interface CartMapper {
    int deleteByPrimaryKey(Long id);

    int insert(Cart record);

    int insertSelective(Cart record);

    Cart selectByPrimaryKey(Long id);

    Cart selectCartByMemberId(Long id);

    List<CartDetail> selectCart(Long memberId);

    /**
     * Primitive int return: a null result would make MyBatis throw instead of giving zero.
     */
    int selectCartCount(Long memberId);

    int updateByPrimaryKeySelective(Cart record);

    int updateByPrimaryKey(Cart record);
}
