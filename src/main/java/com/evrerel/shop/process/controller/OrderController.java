/*
 * Maps order, refund, rating and feedback endpoints onto OrderService, which builds each
 * ResponeseData. Reads take a token plus ids, or lastIndex and interval for paging. Writes such as
 * creating, committing, refunding and rating pass the raw request body string for the service to
 * parse. Only createorder turns exceptions into responses; the other endpoints let them propagate
 * to Spring.
 */
package com.evrerel.shop.process.controller;

import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.OrderService;
import com.evrerel.shop.process.utils.DataUtil;
import com.evrerel.shop.process.utils.ResponseEnum;
import com.evrerel.shop.process.utils.SelfException;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class OrderController {
    
    @Autowired
    private OrderService orderService;

    @RequestMapping(value = "/order")
    @ResponseBody
    public ResponeseData getOrder(String token,Long lastIndex,Long interval){
        ResponeseData responeseData = orderService.getAllOrders(token,lastIndex,interval);
        return responeseData;
    }
    
    @RequestMapping(value = "/orderbyid")
    @ResponseBody
    public ResponeseData orderById(String token,long orderId){
        ResponeseData responeseData = orderService.getOrderById(token, orderId);
        return responeseData;
    }

    @RequestMapping(value = "/orderChildByOrderId")
    @ResponseBody
    public ResponeseData getOrderChildById(String token,long orderId){
        ResponeseData responeseData = orderService.getOrderChildById(token, orderId);
        return responeseData;
    }
    
    @RequestMapping(value = "/ordersbytype")
    @ResponseBody
    public ResponeseData ordersByType(String token,Integer type,Long lastIndex,Long interval){
        ResponeseData responeseData = orderService.getOrderByType(token, type,lastIndex,interval);
        return responeseData;
    }
    
    @RequestMapping(value = "/createorder")
    @ResponseBody
    public ResponeseData createOrder(@RequestBody String data, HttpServletRequest request){
        ResponeseData responeseData = null;
        try {
            responeseData = orderService.createOrder(data, request);
        } catch (SelfException e) {
            responeseData = (ResponeseData)e.getObject();
        } catch (Exception e) {
            // Any other exception is printed and replaced by the response built from
            // RESPONSE_SUCCESS_204, so the client never sees the exception itself.
            e.printStackTrace();
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
        }
        return responeseData;
    }
    
    @RequestMapping(value = "/cancelorder")
    @ResponseBody
    public ResponeseData cancelOrder(String token,long orderId){
        ResponeseData responeseData = orderService.cancelOrder(token, orderId);
        return responeseData;
    }
    
    @RequestMapping(value = "/commitorder")
    @ResponseBody
    public ResponeseData commitOrder(@RequestBody String data){
        ResponeseData responeseData = orderService.commitOrder(data);
        return responeseData;
    }
    
    @RequestMapping(value = "/refundorder")
    @ResponseBody
    public ResponeseData refundOrder(@RequestBody String data, HttpServletRequest request){
        ResponeseData responeseData = orderService.refundOrder(data, request);
        return responeseData;
    }
    
    @RequestMapping(value = "/orderitemrefund")
    @ResponseBody
    public ResponeseData getRefundDetail(String token,long orderItemId){
        ResponeseData responeseData = orderService.getRefundDetail(token,orderItemId);
        return responeseData;
    }
    
    @RequestMapping(value = "/allrefund")
    @ResponseBody
    public ResponeseData getAllRefund(String token){
        ResponeseData responeseData = orderService.getAllRefund(token);
        return responeseData;
    }
    
    @RequestMapping(value = "/refunddetail")
    @ResponseBody
    public ResponeseData refunddetail(String token,Long refundid){
        // /refunddetail looks up by refund id while /orderitemrefund looks up by order item id,
        // and the two call different service methods.
        ResponeseData responeseData = orderService.RefundDetail(token, refundid);
        return responeseData;
    }
    
    @RequestMapping(value = "/rate")
    @ResponseBody
    public ResponeseData rateFromOrder(@RequestBody String data){
        ResponeseData responeseData = orderService.rateFromOrder(data);
        return responeseData;
    }
    
    @RequestMapping(value = "/getrate")
    @ResponseBody
    public ResponeseData getRateFromOrder(String token,Long productId,Long lastindex,Long interval){
        ResponeseData responeseData = orderService.getRateFromOrder(token, productId,lastindex,interval);
        return responeseData;
    }
    
    @RequestMapping(value = "/feedback")
    @ResponseBody
    public ResponeseData feedback(@RequestBody String data){
        ResponeseData responeseData = orderService.feedback(data);
        return responeseData;
    }
    
    @RequestMapping(value = "/updateorderstatus")
    @ResponseBody
    public ResponeseData updateOrderStatus(String token,long orderChildId,String status){
        ResponeseData responeseData = orderService.updateOrderStatus(token, orderChildId, status);
        return responeseData;
    }

    /**
     * 取消退货流程,用于退货发起者放弃退货流程
     * @param token
     * @param reundId
     * @return 成功信息
     */
    @RequestMapping(value = "/cancelOrderRefund")
    @ResponseBody
    public ResponeseData cancelOrderRefund(String token,Long reundId){
        ResponeseData responeseData = orderService.cancelOrderRefund(token, reundId);
        return responeseData;
    }

    
    
    
    
}
