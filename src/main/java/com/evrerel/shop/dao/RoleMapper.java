/*
 * Declares delete, insert, select and update by primary key for Role records, including a
 * WithBLOBs update variant.
 */
package com.evrerel.shop.dao;

import com.evrerel.shop.entity.Role;

public interface RoleMapper {
	
    int deleteByPrimaryKey(Long id);

    int insert(Role record);

    int insertSelective(Role record);

    Role selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(Role record);

    int updateByPrimaryKeyWithBLOBs(Role record);

    int updateByPrimaryKey(Role record);
}
