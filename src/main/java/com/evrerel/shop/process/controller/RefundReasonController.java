/*
 * Serves the list of refund reasons and order cancellation with a chosen reason, delegating each
 * call to RefundReasonService.
 */
package com.evrerel.shop.process.controller;

import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.RefundReasonService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 查询退款原因的controller
 */
@RestController
public class RefundReasonController {
    @Autowired
    private RefundReasonService refundReasonService;

    @RequestMapping("/refundreason")
    @ResponseBody
    public ResponeseData refundreason(String token){
        ResponeseData responeseData = refundReasonService.refundReasonAll(token);
        return responeseData;
    }

    @RequestMapping("/cancelorderrefundreason")
    @ResponseBody
    public ResponeseData cancelorderrefundreason(String token,long orderId,long refundReasonId){
        // orderId and refundReasonId are primitive longs, so a request missing either cannot bind
        // to null and fails before the service is reached.
        ResponeseData responeseData = refundReasonService.cancelorderrefundreason(token,orderId,refundReasonId);
        return responeseData;
    }
}
