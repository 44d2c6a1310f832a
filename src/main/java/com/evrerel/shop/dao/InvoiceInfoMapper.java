/*
 * Declares MyBatis operations on InvoiceInfo records: key-based CRUD, id-based disable and
 * set-default calls, a lookup of a member's default enabled entry, and a listing by id.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.InvoiceInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InvoiceInfoMapper {
    int deleteByPrimaryKey(Long id);

    int insert(InvoiceInfo record);

    int insertSelective(InvoiceInfo record);
    
    int updateByDisable(Long id);
    
    /**
     * Returns one object, so MyBatis throws if more than one row matches.
     */
    InvoiceInfo selectByIsDefaultAndEnable(@Param("memberId") Long memberId);
    
    int setByDefault(Long id);
    
    InvoiceInfo selectByPrimaryKey(Long id);
    
    List<InvoiceInfo> selectAllInvoiceInfo(Long id);

    int updateByPrimaryKeySelective(InvoiceInfo record);

    int updateByPrimaryKey(InvoiceInfo record);
}
