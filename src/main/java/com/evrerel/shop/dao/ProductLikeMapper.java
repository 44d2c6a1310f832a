/*
 * Declares MyBatis operations on a member's product likes: listing them, finding one for a
 * product, deleting by product and inserting a ProductLike. Member and product ids are bound as
 * memberid and productid.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.ProductLike;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ProductLikeMapper {
	List<ProductLike> selectLikesByMemberId(@Param("memberid") Long memberId);
	ProductLike selectLikeByMemberIdAndProduct(@Param("memberid") Long memberId,@Param("productid") Long productId);
	/**
	 * Deletes the member's likes of that product.
	 */
	void deleteByProductId(@Param("memberid") Long memberId, @Param("productid") Long productId);
	void insertLike(ProductLike like);
}
