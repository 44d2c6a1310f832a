/*
 * Extends the base entity with a login token, which is stored as Object and starts as null.
 */
package com.evrerel.shop.process.entity;

import com.evrerel.shop.process.entity.BaseEntity.BaseEntity;

public class LoginBody extends BaseEntity {
   private Object token=null;
   

   public Object getToken() {
	return token;
}

public void setToken(Object token) {
	this.token = token;
}

}
