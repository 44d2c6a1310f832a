package com.evrerel.shop.process.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import lombok.Data;

/**
 * A freight quote, kept in Redis under its freight token. type 0 is JD, 1 is SF; errorType 0 is a
 * price, -1 no price, -2/-3 the supplier's detail/area address blank, -4/-5 the receiver's.
 */
@Data
public class FreightParam implements Serializable {
	private static final long serialVersionUID = 1L;

	private int type;
	private int errorType;
	private BigDecimal price;
	/**
	 * Neither constructor sets the weight, so it stays null until set.
	 */
	private BigDecimal weight;

	/**
	 * An error carries a negative price, so callers can fall back on the other carrier.
	 */
	public FreightParam(int type, int errorType) {
		this.type = type;
		this.errorType = errorType;
		this.price = BigDecimal.valueOf(-1);
	}

	/**
	 * A quote leaves errorType at 0, the value that means a price.
	 */
	public FreightParam(int type, BigDecimal price) {
		this.type = type;
		this.price = price;
	}
}
