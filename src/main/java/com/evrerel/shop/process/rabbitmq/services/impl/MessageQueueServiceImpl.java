/*
 * Publishes messages to the shop's direct exchange, routed by queue name. An immediate send goes
 * straight to the named queue. A delayed send wraps the target queue and content in a DLXMessage,
 * serialises it to JSON and parks it in the dead-letter queue with a per-message expiration.
 */
package com.evrerel.shop.process.rabbitmq.services.impl;

import com.evrerel.shop.process.rabbitmq.beans.DLXMessage;
import com.evrerel.shop.process.rabbitmq.services.IMessageQueueService;
import com.evrerel.shop.process.rabbitmq.utils.JSONUtils;
import com.evrerel.shop.process.rabbitmq.utils.MQConstant;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MessageQueueServiceImpl implements IMessageQueueService {

    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Override
    public void send(String queueName, String messageContent) {
        rabbitTemplate.convertAndSend(MQConstant.DEFAULT_EXCHANGE, queueName, messageContent);
    }

    /**
     * Parks the message in the dead-letter queue for timeout milliseconds; TradeProcessor then
     * forwards it to queueName.
     */
    @Override
    public void send(String queueName, String messageContent, long timeout) {
        DLXMessage message = new DLXMessage();
        message.setExchange(MQConstant.DEFAULT_EXCHANGE);
        message.setQueueName(queueName);
        message.setContent(messageContent);
        message.setTimes(timeout);
        rabbitTemplate.convertAndSend(MQConstant.DEFAULT_EXCHANGE, MQConstant.DEFAULT_DEAD_LETTER_QUEUE_NAME,
                JSONUtils.toJson(message), m -> {
                    // RabbitMQ takes the expiration as a string of milliseconds; a timeout of 5000
                    // makes the message expire after 5 seconds.
                    m.getMessageProperties().setExpiration(String.valueOf(timeout));
                    return m;
                });
    }

    @Override
    public void send(String queueName, Long orderId, long timeout) {
        // The id is sent as its decimal text; a null id becomes the text null.
        send(queueName, String.valueOf(orderId), timeout);
    }
}
