/*
 * Exposes three lookups of an Admin by id, and each one is a direct call into AdminMapper. Only
 * /getAdmin goes through Spring's cache, which uses the cache named "id" set by @CacheConfig.
 */
package com.evrerel.shop.process.controller;

import com.evrerel.shop.dao.AdminMapper;
import com.evrerel.shop.entity.Admin;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CacheConfig(cacheNames = "id")
public class AdminController {
    
    @Autowired
    private AdminMapper adminMapper;
    
    /**
     * The key #p0 is the first argument. A second request with id=5 therefore gets the Admin
     * cached under 5 without calling the mapper, while the other two endpoints query every time.
     */
    @Cacheable(key = "#p0")
    @RequestMapping(value = "/getAdmin")
    public Admin selectByPrimaryKey(@RequestParam("id")Long id){
        return adminMapper.selectByPrimaryKey(id);
    }

    @RequestMapping(value = "/getRoles")
    public Admin getRoles(@RequestParam("id")Long id){
        return adminMapper.selectRoles(id);
    }

    @RequestMapping(value = "/selectAdmin")
    public Admin selectAdmin(@RequestParam("id")Long id){
        return adminMapper.selectAdmin(id);
    }
}
