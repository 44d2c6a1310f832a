/*
 * Holds the order type codes as the String constants "1" to "4"; its body declares no annotation
 * elements.
 */
package com.evrerel.shop.entity;

public @interface ORDERTYPE {
    /**
     * 普通订单
     */
    public static final String ORDINARY="1";
    /**
     * 参团订单
     */
    public static final String GROUPBY="2";
    /**
     * 礼品卡订单
     */
    public static final String GIFT="3";
    /**
     * 开团订单
     */
    public static final String SUPERGROUPBY="4";
}
