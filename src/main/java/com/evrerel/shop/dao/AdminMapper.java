/*
 * Admin-record access by primary key; the three single-admin selects each take an id and return
 * null when no row matches.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.Admin;

public interface AdminMapper {
    int deleteByPrimaryKey(Long id);

    int insert(Admin record);

    int insertSelective(Admin record);

    Admin selectByPrimaryKey(Long id);
    Admin selectRoles(Long id);
    Admin selectAdmin(Long id);

    int updateByPrimaryKeySelective(Admin record);

    int updateByPrimaryKey(Admin record);
}
