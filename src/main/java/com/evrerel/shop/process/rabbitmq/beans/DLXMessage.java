package com.evrerel.shop.process.rabbitmq.beans;

import lombok.Data;

/**
 * A delayed message: where it goes once its time in the dead-letter queue is up.
 */
@Data
public class DLXMessage {
    private String exchange;
    private String queueName;
    private String content;
    /**
     * Milliseconds the message waits in the dead-letter queue. The same number is set as its
     * expiration.
     */
    private long times;
}
