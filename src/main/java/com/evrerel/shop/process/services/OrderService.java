package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

import javax.servlet.http.HttpServletRequest;

public interface OrderService {

    ResponeseData getAllOrders(String token, Long lastIndex, Long interval);

    ResponeseData getOrderById(String token, long id);

    ResponeseData getOrderChildById(String token, long id);

    /**
     * Commit takes only the JSON body, while createOrder also reads the HTTP request.
     */
    ResponeseData commitOrder(String data);

    /**
     * This is the only method here declared to throw a checked exception.
     */
    ResponeseData createOrder(String data, HttpServletRequest request) throws Exception;

    /**
     * The refund input is read from the JSON body, not from typed arguments.
     */
    ResponeseData refundOrder(String data, HttpServletRequest request);

    ResponeseData getAllRefund(String token);

    ResponeseData cancelOrder(String token, long orderId);

    /**
     * getRefundDetail takes a primitive id; RefundDetail below takes a boxed Long, which may be
     * null.
     */
    ResponeseData getRefundDetail(String token, long orderItemId);

    ResponeseData RefundDetail(String token, Long refundId);

    ResponeseData rateFromOrder(String data);

    ResponeseData getRateFromOrder(String token, Long productId, Long lastIndex, Long interval);

    ResponeseData feedback(String data);

    /**
     * The type is a plain int with no bounds shown here.
     */
    ResponeseData getOrderByType(String token, int type, Long lastIndex, Long interval);
	
	/**
	 * The new status is passed as free text, not as a fixed set.
	 */
	ResponeseData updateOrderStatus(String token, long orderChildId, String status);
    ResponeseData cancelOrderRefund(String token, Long refundId);
}
