package com.evrerel.shop.process.services;

public interface RedisService {
    Object findByKey(String key);
    
    /**
     * The redisName argument names a collection that is checked for membership.
     */
    boolean existMember(String redisName, Object obj);
    
    /**
     * The timeout is given in seconds and is a boxed Long.
     */
    void stringSetTimeout(String key, Object val, Long seconds);

    void setObject(String key, Object val);

    Object getObject(String key);
}
