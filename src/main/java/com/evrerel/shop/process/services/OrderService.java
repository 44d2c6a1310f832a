package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

import javax.servlet.http.HttpServletRequest;

public interface OrderService {

    ResponeseData getAllOrders(String memberId, Long pageNo, Long pageSize);

    ResponeseData getOrderById(String memberId, long orderId);

    ResponeseData getOrderChildById(String memberId, long orderId);

    /**
     * Commit takes only the member id, while createOrder also reads the HTTP request.
     */
    ResponeseData commitOrder(String memberId);

    /**
     * This is the only method here declared to throw a checked exception.
     */
    ResponeseData createOrder(String memberId, HttpServletRequest req) throws Exception;

    /**
     * The refund input is read from the request, not from typed arguments.
     */
    ResponeseData refundOrder(String memberId, HttpServletRequest request);

    ResponeseData getAllRefund(String memberId);

    ResponeseData cancelOrder(String memberId, long orderId);

    /**
     * getRefundDetail takes a primitive id; RefundDetail below takes a boxed Long, which may be
     * null.
     */
    ResponeseData getRefundDetail(String memberId, long refundId);

    ResponeseData RefundDetail(String memberId, Long refundId);

    ResponeseData rateFromOrder(String memberId);

    ResponeseData getRateFromOrder(String memberId, Long pageNo, Long pageSize, Long orderId);

    ResponeseData feedback(String memberId);

    /**
     * The type is a plain int with no bounds shown here.
     */
    ResponeseData getOrderByType(String memberId, int type, Long pageNo, Long pageSize);
	
	/**
	 * The new status is passed as free text, not as a fixed set.
	 */
	ResponeseData updateOrderStatus(String memberId, long orderId, String status);
    ResponeseData cancelOrderRefund(String memberId, Long refundId);
}
