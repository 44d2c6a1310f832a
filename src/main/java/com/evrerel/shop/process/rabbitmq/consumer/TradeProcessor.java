/*
 * Drains the dead-letter repeat queue. Each message is JSON that names a target queue and carries
 * a payload, and the payload is re-sent to that queue through the message queue service.
 */
package com.evrerel.shop.process.rabbitmq.consumer;

import com.evrerel.shop.process.rabbitmq.beans.DLXMessage;
import com.evrerel.shop.process.rabbitmq.services.IMessageQueueService;
import com.evrerel.shop.process.rabbitmq.utils.JSONUtils;
import com.evrerel.shop.process.rabbitmq.utils.MQConstant;

import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 消息队列消息消费处理器
 */
@Component
@RabbitListener(queues=MQConstant.DEFAULT_REPEAT_TRADE_QUEUE_NAME)
public class TradeProcessor {

    @Autowired
    private IMessageQueueService messageQueueService;

    @RabbitHandler
    public void process(String content){
        System.out.println("死信转发队列");
        // The JSON must map to DLXMessage; its queue name decides where the inner content goes.
        // For example, a message whose queueName held the assemble queue's name would have its
        // content resent to that queue.
        DLXMessage message = JSONUtils.toBean(content,DLXMessage.class);
        messageQueueService.send(message.getQueueName(),message.getContent());
    }
}
