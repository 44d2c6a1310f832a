/*
 * Routes coupon requests to CouponService with no logic of its own: each endpoint binds its
 * inputs, calls one service method and returns that ResponeseData unchanged. Most inputs come from
 * request parameters matched by name, and Long wrappers are null when omitted, so null handling
 * lies with the service. Two endpoints instead read a JSON body into CouponsToUser or
 * CouponGroupBean. The product listings take lastIndex and interval and pass them through for
 * paging.
 */
package com.evrerel.shop.process.controller;

import com.evrerel.shop.process.entity.CouponGroupBean;
import com.evrerel.shop.process.entity.CouponsToUser;
import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.CouponService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CouponController {
    
    @Autowired
    private CouponService couponService;

    @RequestMapping(value = "/couponsByCouponGroupId")
    @ResponseBody
    public ResponeseData couponByCouponGroupId(String token,Long couponGroupId){
        ResponeseData responeseData = couponService.getCoupons(token,couponGroupId);
        return responeseData;
    }
    
    
    @RequestMapping(value = "/allIsUsedCoupons")
    @ResponseBody
    public ResponeseData allIsUsedcoupons(String token){
    	ResponeseData responeseData = couponService.getAllIsUsedCoupons(token);
    	return responeseData;
    }
    
    @RequestMapping(value = "/allNoUsedAndNoTimeOverCoupons")
    @ResponseBody
    public ResponeseData getAllNoUsedAndNoTimeOverCoupons(String token){
    	ResponeseData responeseData = couponService.getAllNoUsedAndNoTimeOverCoupons(token);
    	return responeseData;
    }
    
    @RequestMapping(value = "/allNoUsedAndTimeOverCoupons")
    @ResponseBody
    public ResponeseData getAllNoUsedAndTimeOverCoupons(String token){
    	ResponeseData responeseData = couponService.getAllNoUsedAndTimeOverCoupons(token);
    	return responeseData;
    }
    
    @RequestMapping(value = "/couponsByNewUser")
    @ResponseBody
    public ResponeseData couponsByNewUser(String token){
        ResponeseData responeseData = couponService.couponsByNewUser(token);
        return responeseData;
    }
    

    @RequestMapping(value = "/addCouponToUser")
    @ResponseBody
    public ResponeseData addCouponToUser(String token,Long couponId){
        ResponeseData responeseData = couponService.addCouponToUser(token,couponId);
        return responeseData;
    }
    

    @RequestMapping(value = "/addCouponsToUser")
    @ResponseBody
    public ResponeseData addCouponsToUser(@RequestBody CouponsToUser couponsToUser){
        ResponeseData responeseData = couponService.addCouponsToUser(couponsToUser);
        return responeseData;
    }
    

    

    @RequestMapping(value = "/productsByCouponGroupId")
    @ResponseBody
    public ResponeseData productsByCouponGroupId(String token,Long couponGroupId,Long lastIndex,Long interval){
        ResponeseData responeseData = couponService.productsByCouponGroupId(token,couponGroupId,lastIndex,interval);
        return responeseData;
    }
    

    @RequestMapping(value = "/productsByCouponId")
    @ResponseBody
    public ResponeseData productsByCouponId(String token,Long couponId,Long lastIndex,Long interval){
        ResponeseData responeseData = couponService.productsByCouponId(token,couponId,lastIndex,interval);
        return responeseData;
    }
    @RequestMapping(value = "/availableCouponAndNoGetCoupon")
    @ResponseBody
    public ResponeseData getAvailableCouponAndNoGetCoupon(String token,Long couponGroupId){
        ResponeseData responeseData = couponService.getAvailableCouponAndNoGetCoupon(token,couponGroupId);
        return responeseData;
    }
    @RequestMapping(value = "/availableCoupon")
    @ResponseBody
    public ResponeseData getAvailableCoupon(@RequestBody CouponGroupBean couponGroupBean){
        ResponeseData responeseData = couponService.getAvailableCoupon(couponGroupBean);
        return responeseData;
    }
    
}
