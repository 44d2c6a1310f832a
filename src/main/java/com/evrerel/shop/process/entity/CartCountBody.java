package com.evrerel.shop.process.entity;

/**
 * The response body for the cart count. The count is 0 until set.
 */
public class CartCountBody {
	/**
	 * The number of items in the member's cart.
	 */
	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
