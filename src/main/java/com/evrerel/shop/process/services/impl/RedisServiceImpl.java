/*
 * Passes each call straight to RedisDao with unchanged arguments and results, adding no checks or
 * error handling. The meaning of keys, set membership and timeouts is therefore that of RedisDao.
 */
package com.evrerel.shop.process.services.impl;

import com.evrerel.shop.process.dao.RedisDao;
import com.evrerel.shop.process.services.RedisService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RedisServiceImpl implements RedisService{

	@Autowired
	private RedisDao redisDao;

	@Override
	public Object findByKey(String key) {
		return redisDao.findByKey(key);
	}
	
	@Override
	public boolean existMember(String setName, Object member) {
		return redisDao.existMember(setName, member);
	}

	@Override
	public void stringSetTimeout(String key, Object value, Long timeout) {
		redisDao.stringSetTimeout(key, value, timeout);
	}
	
	@Override
	public void setObject(String key, Object value) {
		redisDao.setObject(key, value);
	}

	@Override
	public Object getObject(String key) {
		return redisDao.getObject(key);
	}

	
	
}
