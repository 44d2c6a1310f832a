/*
 * Declares one direct exchange and three queues to the broker, each queue bound under its own
 * name, so a message sent with a queue's name as routing key lands in that queue. The dead-letter
 * queue re-routes expired messages through the same exchange, keyed to the repeat-trade queue.
 */
package com.evrerel.shop.config;

import com.evrerel.shop.process.rabbitmq.utils.MQConstant;
import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Declarables;
import org.springframework.amqp.core.DirectExchange;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.QueueBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The exchange and queues the listeners use: a message that expires in the dead-letter queue
 * moves to the repeat-trade queue, whose listener forwards it to its real queue.
 */
@Configuration
public class RabbitConfig {

    @Bean
    public Declarables shopQueues() {
        DirectExchange exchange = new DirectExchange(MQConstant.DEFAULT_EXCHANGE);
        // The dead-letter settings send an expired message back through the same exchange, with
        // the repeat-trade queue's name as its new routing key.
        Queue deadLetter = QueueBuilder.durable(MQConstant.DEFAULT_DEAD_LETTER_QUEUE_NAME)
                .deadLetterExchange(MQConstant.DEFAULT_EXCHANGE)
                .deadLetterRoutingKey(MQConstant.DEFAULT_REPEAT_TRADE_QUEUE_NAME).build();
        Queue repeatTrade = new Queue(MQConstant.DEFAULT_REPEAT_TRADE_QUEUE_NAME);
        Queue assemble = new Queue(MQConstant.ASSEMBLE_QUEUE_NAME);
        return new Declarables(exchange, deadLetter, repeatTrade, assemble,
                bind(deadLetter, exchange), bind(repeatTrade, exchange), bind(assemble, exchange));
    }

    private static Binding bind(Queue queue, DirectExchange exchange) {
        // The routing key is the queue name, which is what MessageQueueServiceImpl relies on when
        // it passes a queue name as the key.
        return BindingBuilder.bind(queue).to(exchange).with(queue.getName());
    }
}
