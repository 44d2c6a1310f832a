/*
 * Declares key-based delete, insert, select and update for RefundReason records, plus a listing
 * named for enabled reasons.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.RefundReason;

import java.util.ArrayList;

public interface RefundReasonMapper {
	
    int deleteByPrimaryKey(Long id);

    int insert(RefundReason record);

    int insertSelective(RefundReason record);

    RefundReason selectByPrimaryKey(Long id);
    
    ArrayList<RefundReason> selectByEnablePrimaryKey();

    int updateByPrimaryKeySelective(RefundReason record);

    int updateByPrimaryKey(RefundReason record);
}
