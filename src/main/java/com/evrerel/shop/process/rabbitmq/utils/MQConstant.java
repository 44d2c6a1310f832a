/*
 * Holds the exchange and queue names that the message queue code shares; the private constructor
 * means it is never instantiated.
 */
package com.evrerel.shop.process.rabbitmq.utils;

public final class MQConstant {

    private MQConstant() {}

    public static final String DEFAULT_EXCHANGE = "SHOP";

    public static final String DEFAULT_DEAD_LETTER_QUEUE_NAME = "shop.dead.letter.queue";
    public static final String DEFAULT_REPEAT_TRADE_QUEUE_NAME = "shop.repeat.trade.queue";

    public static final String ASSEMBLE_QUEUE_NAME = "Assemble";
}
