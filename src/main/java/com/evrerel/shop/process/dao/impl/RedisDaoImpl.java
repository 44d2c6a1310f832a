/*
 * Implements the Redis access contract over one injected RedisTemplate, passing each call straight
 * to the template's value, set or delete operations.
 */
package com.evrerel.shop.process.dao.impl;

import com.evrerel.shop.process.dao.RedisDao;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class RedisDaoImpl implements RedisDao {

    @Autowired
    private RedisTemplate<Object,Object> redisTemplate;

    @Override
    public Object findByKey(String key) {
        return redisTemplate.opsForValue().get(key);
    }

    @Override
    public boolean existMember(String setName, Object member) {
        return redisTemplate.opsForSet().isMember(setName, member);
    }

    @Override
    public void stringSetTimeout(String key, Object obj, Long timeout){
        // The timeout is taken as minutes, so stringSetTimeout(k, v, 30L) keeps the value for half
        // an hour before Redis expires it.
        redisTemplate.opsForValue().set(key,obj,timeout, TimeUnit.MINUTES);
    }

    @Override
    public void setObject(String id, Object obj) {
        // Writes with no expiry, so the key lasts until it is overwritten or removed through
        // clearKey.
        redisTemplate.opsForValue().set(id,obj);
    }

    @Override
    public Object getObject(String id) {
        // Reads the same way findByKey does and returns null when the key is absent.
        return redisTemplate.opsForValue().get(id);
    }

    @Override
    public boolean clearKey(String key) {
        // Returns whether a key was actually removed, so an absent key gives false.
        return redisTemplate.delete(key);
    }
}
