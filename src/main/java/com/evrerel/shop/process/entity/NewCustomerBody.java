/*
 * Adds a new-customer flag to the cart count body; as a primitive int it defaults to 0.
 */
package com.evrerel.shop.process.entity;

public class NewCustomerBody extends CartCountBody {
	private int isNewCustomer;

	public int getIsNewCustomer() {
		return isNewCustomer;
	}

	public void setIsNewCustomer(int isNewCustomer) {
		this.isNewCustomer = isNewCustomer;
	}
	
	
}
