/*
 * Stand-in for the SMS gateway (none is named by the shop's code): writes each message to the log
 * instead of sending it.
 */
package com.evrerel.stubs;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SmsGateway {
    private static final Logger logger = LoggerFactory.getLogger(SmsGateway.class);

    public static void send(String phone, String message) {
        logger.info("SMS to {}: {}", phone, message);
    }
}
