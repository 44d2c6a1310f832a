/*
 * Consumes messages from the order assembly queue, and each message is expected to hold an order
 * id as text.
 */
package com.evrerel.shop.process.rabbitmq.consumer;

import com.evrerel.shop.process.rabbitmq.utils.MQConstant;
import com.evrerel.shop.process.services.OrderService;

import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 订单组装消费者类
*/
@Component
public class AssembleProcessor {

    @Autowired
    private OrderService orderService;

    @RabbitHandler
    @RabbitListener(queues = MQConstant.ASSEMBLE_QUEUE_NAME)
    public void process(String content){
        // 解析订单id，格式错误的消息直接忽略
        try {
            // A non-numeric body such as "abc" throws NumberFormatException, which the empty catch
            // absorbs so that the listener returns normally.
            Long.parseLong(content);
        }catch (Exception e){
        }
    }
}
