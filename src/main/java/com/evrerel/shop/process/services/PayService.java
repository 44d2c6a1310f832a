/*
 * Declares payment calls: wxPay starts payment of an order for a token and returns a
 * ResponeseData, while wxPayResponse and wxRefundResponese take the raw servlet request and
 * response and may throw.
 */
package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface PayService {
    public void wxOrderQuery() ;
    public void wxRefundResponese(HttpServletRequest request, HttpServletResponse response) throws Exception;
    public ResponeseData wxPay(String token, Long orderId, HttpServletRequest request);
    public void wxPayResponse(HttpServletRequest request, HttpServletResponse response) throws Exception;
}
