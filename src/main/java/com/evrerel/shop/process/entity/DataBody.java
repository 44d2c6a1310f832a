/*
 * Adds an untyped data payload, null by default, to the inherited new-customer body.
 */
package com.evrerel.shop.process.entity;

public class DataBody extends NewCustomerBody{

	private Object obj = null;

	public Object getObj() {
		return obj;
	}

	public void setObj(Object data) {
		this.obj = data;
	}

}
