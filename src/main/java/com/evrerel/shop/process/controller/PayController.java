/*
 * Starts a payment for an order and serves two callback endpoints that let PayService read the
 * request and write the response directly.
 */
package com.evrerel.shop.process.controller;

import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.PayService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PayController {

	@Autowired
	private PayService payService;

	@RequestMapping(value = "/pay")
	@ResponseBody
	public ResponeseData wxPay(String token, Long orderId, HttpServletRequest request) {
		return payService.wxPay(token, orderId, request);
	}

	@RequestMapping(value = "/refundresponese")
	@ResponseBody
	public void wxRefundResponese(HttpServletRequest request, HttpServletResponse response) {

		// The service writes the reply itself; if it throws, the trace is printed and status 500
		// is set so the caller sees a failure.
		try {
			payService.wxRefundResponese(request, response);
		} catch (Exception e) {
			e.printStackTrace();
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}

	@RequestMapping(value = "/payresponese")
	@ResponseBody
	public void wxPayResponese(HttpServletRequest request, HttpServletResponse response) {

		// Handled the same way as the refund callback: the service owns the response, and any
		// exception becomes status 500.
		try {
			payService.wxPayResponse(request, response);
		} catch (Exception e) {
			e.printStackTrace();
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}
}
