/*
 * Pairs a product's minimum purchase quantity with the quantity the user added. Both are boxed
 * Longs that start as null, so comparing them needs a null check first.
 */
package com.evrerel.shop.process.entity;

public class MinimumPurchaseNumBean {

	private Long minimumPurchaseNum;   //商品的购买下限
	private Long currentQuanity;    //用户添加的值
	public Long getMinimumPurchaseNum() {
		return minimumPurchaseNum;
	}
	public void setMinimumPurchaseNum(Long minimumPurchaseNum) {
		this.minimumPurchaseNum = minimumPurchaseNum;
	}
	public Long getCurrentQuanity() {
		return currentQuanity;
	}
	public void setCurrentQuanity(Long currentQuanity) {
		this.currentQuanity = currentQuanity;
	}
	
	
}
