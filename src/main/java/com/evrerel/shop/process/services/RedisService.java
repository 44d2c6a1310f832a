package com.evrerel.shop.process.services;

public interface RedisService {
    Object findByKey(String key);
    
    /**
     * The setName argument names a set that is checked for membership.
     */
    boolean existMember(String setName, Object member);
    
    /**
     * The timeout is given in minutes and is a boxed Long.
     */
    void stringSetTimeout(String key, Object value, Long timeout);

    void setObject(String key, Object value);

    Object getObject(String key);
}
