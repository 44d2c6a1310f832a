/*
 * Links admins to roles; a link is keyed by the admin and role ids together.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.AdminRole;

import org.apache.ibatis.annotations.Param;

public interface AdminRoleMapper {
    int deleteByPrimaryKey(@Param("adminid") Long adminid, @Param("roleid") Long roleid);

    int insert(AdminRole record);

    int insertSelective(AdminRole record);
}
