package com.evrerel.shop.process.utils;

/**
 * Carries an answer out of a transaction; unchecked, so the transaction is rolled back.
 */
public class SelfException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final Object object;

	/**
	 * The object is kept as given, and nothing here rejects null.
	 */
	public SelfException(Object object) {
		this.object = object;
	}

	public Object getObject() {
		return object;
	}
}
