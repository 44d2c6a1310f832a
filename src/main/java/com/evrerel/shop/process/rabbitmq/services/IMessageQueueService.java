/*
 * Declares sending to a named queue: text, text with a timeout, or an order id with a timeout.
 */
package com.evrerel.shop.process.rabbitmq.services;

public interface IMessageQueueService {


    void send(String queueName, String messageContent);

    void send(String queueName, String messageContent, long timeout);

    void send(String queueName, Long orderId, long timeout);
}
