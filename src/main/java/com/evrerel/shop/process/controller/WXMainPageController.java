/*
 * Serves the mini-program home page, product detail, the product management page and a coupon
 * state update, each by forwarding request parameters and the token to WXMainPageService. Optional
 * parameters get defaults in the annotations, -1 for ids and an empty string for text, so the
 * service sees these values instead of nulls. The remaining handlers put a delayed message on a
 * RabbitMQ queue through IMessageQueueService. They also raise a NullPointerException, either
 * unhandled or caught and logged.
 */
package com.evrerel.shop.process.controller;

import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.rabbitmq.services.IMessageQueueService;
import com.evrerel.shop.process.rabbitmq.utils.MQConstant;
import com.evrerel.shop.process.services.RedisService;
import com.evrerel.shop.process.services.WXMainPageService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class WXMainPageController {
    @Autowired
    private RedisService redisService;

    @Autowired
    public WXMainPageService wxMainPageService;

    @Autowired
    public IMessageQueueService iMessageQueueService;

    /**
     * Static logger shared by all instances; only the handler that catches its exception writes to
     * it.
     */
    private static Logger LOGGER = LoggerFactory.getLogger(WXMainPageController.class);

    /**
     * 小程序首页
     * @param token 用户身份
     * @return
     */
    @RequestMapping(value = "/mainpage")
    @ResponseBody
    public ResponeseData getMainPage(String token,
                                     @RequestParam(value = "location", required = false, defaultValue = "") String location){


        // location defaults to an empty string when the request does not include it.
        return wxMainPageService.getMainPage(token,location);
    }

    /**
     * 新用户点击优惠券之后 用户的优惠券优惠变为普通用户的优惠券
     */
    @RequestMapping("/updateNewUserState")
    @ResponseBody
    public ResponeseData updateNewUserState(String token, Long couponPrivideId){
        // couponPrivideId is forwarded as sent; a missing value arrives as null.
        return wxMainPageService.updateNewUserState(token, couponPrivideId);
    }
    /**
     * 小程序首页
     * @param lastIndex 开始的产品记录ID
     * @param interval 间隔
     * @return
     */
    @RequestMapping(value = "/testmainpage")
    @ResponseBody
    public ResponeseData getMainPageTest(Long lastIndex,Long interval,String token){

        // Only the token is forwarded to getMainPageTest.
        return wxMainPageService.getMainPageTest(token);
    }

    /**
     * 产品详情
     * @param productId
     * @return
     */
    @RequestMapping(value = "/productdetail")
    @ResponseBody
    public ResponeseData getProductDetail(@RequestParam(value = "productId", required = false, defaultValue = "-1") long productId,
                                         @RequestParam(value = "skuId", required = false, defaultValue = "-1") long skuId,
                                         String token,
                                         @RequestParam(value = "proTag",required = false, defaultValue = "-1") Long proTag,
                                         @RequestParam(value = "location", required = false, defaultValue = "") String location,
                                         @RequestParam(value = "role", required = false, defaultValue = "") String role
                                         ){

        // With no productId or skuId in the request, -1 is passed for each, and proTag also falls
        // back to -1, so -1 stands for an absent value in all three.
        return wxMainPageService.getProductDetail(token, productId, skuId, proTag, location, role);
    }

    /**
     * 产品管理界面
     * @param token
     * @param productId 产品页面的Id, 默认为-1
     * @return
     */
    @RequestMapping(value = "/controllpage")
    @ResponseBody
    public ResponeseData getControllPage(@RequestParam(value = "token",required = false,defaultValue = "")String token,
                                         @RequestParam(value = "productId", required = false, defaultValue = "-1") long productId
    ){

        // Unlike the other handlers, token here is optional and becomes an empty string when
        // absent; productId defaults to -1.
        return wxMainPageService.getControllPage(token, productId);
    }

    @RequestMapping(value = "/rabbitmq")
    @ResponseBody
    public void sendDelayedMessage(){
        // Queues the text 1 on the assemble queue with a delay argument of 60 * 1000L = 60000,
        // which is one minute if read as milliseconds; the L suffix makes the product a long.
        iMessageQueueService.send(MQConstant.ASSEMBLE_QUEUE_NAME,"1",60 * 1000L);
    }

    @RequestMapping(value = "/testMain")
    public void test(){
        // The exception is not caught, so it propagates to Spring's error handling and the client
        // gets an error response.
        throw new NullPointerException();
    }

    @RequestMapping(value = "/testMain2")
    public void test2(){
        try{
            throw new NullPointerException();
        }catch(Exception e){
            // The exception is printed and also logged at error level with its stack trace; the
            // request then completes normally with no body.
            e.printStackTrace();
            LOGGER.error("我错误了!!",e);
        }
    }
}
