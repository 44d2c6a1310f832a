/*
 * Declares Redis access for the shop process: reading and writing values, optionally with expiry,
 * checking set membership and deleting keys.
 */
package com.evrerel.shop.process.dao;

public interface RedisDao {

    /*查询key*/
    Object findByKey(String key);
    /*查询Member*/
    boolean existMember(String setName, Object member);
    /*set key/value 超时*/
    public void stringSetTimeout(String key, Object obj, Long timeout);

    public void setObject(String id,Object obj);
    public Object getObject(String id);

    public boolean clearKey(String key);
}
